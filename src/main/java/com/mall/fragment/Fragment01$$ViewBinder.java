/*
 * Connects a Fragment01 to its inflated layout. bind looks up the refresh layout and the home list
 * by id and stores them in the target's fields. It then gives the camera, search and logo views
 * debounced click listeners that call the target's matching Clicked_ methods. unbind clears only
 * the two view fields, and the listeners stay on the views.
 */
package com.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Fragment01$$ViewBinder<T extends Fragment01> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // all five ids must exist there.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_shouye, "field 'rv_shouye'");
    target.rv_shouye = finder.castView(view, R.id.recycle_shouye, "field 'rv_shouye'");
    view = finder.findRequiredView(source, R.id.image_camera, "method 'Clicked_goCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_goCamera(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_click, "method 'Clicked_goSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_goSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_main_logo, "method 'Clicked_goTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_goTop(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.rv_shouye = null;
  }
}
