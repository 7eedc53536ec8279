/*
 * Binds the order list screen's views into a SearchOrderListActivity. The search text, the order
 * RecyclerView and the refresh layout become fields, and taps on the search text or the back icon
 * both go to Clicked_Cancel. Every lookup is required, and unbind clears the three fields.
 */
package com.mall.smzj.Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchOrderListActivity$$ViewBinder<T extends SearchOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A tap on the search text leaves the screen instead of editing in place, since it uses the
    // same handler as the back icon.
    view = finder.findRequiredView(source, R.id.text_search, "field 'ev_content' and method 'Clicked_Cancel'");
    target.ev_content = finder.castView(view, R.id.text_search, "field 'ev_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_Cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_order, "field 'rv_order'");
    target.rv_order = finder.castView(view, R.id.recycle_order, "field 'rv_order'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The back icon needs no field, only the click handler.
    view = finder.findRequiredView(source, R.id.image_back, "method 'Clicked_Cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_Cancel(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ev_content = null;
    target.rv_order = null;
    target.refreshLayout = null;
  }
}
