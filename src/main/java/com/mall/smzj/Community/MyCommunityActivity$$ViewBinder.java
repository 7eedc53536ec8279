/*
 * Wires the views of the community list screen into the activity's fields, sends taps on the
 * toolbar text and the floating button to the activity's OnClick handler, and clears the fields
 * again on unbind.
 */
package com.mall.smzj.Community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCommunityActivity$$ViewBinder<T extends com.mall.smzj.Community.MyCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error using the given description if the id is absent, so every
    // id bound here must exist in the layout the activity set before calling ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_shequ, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_shequ, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
    // The debouncing listener passes the tapped view to OnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The floating button is bound for clicks only, so no field holds it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.floating, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_right = null;
  }
}
