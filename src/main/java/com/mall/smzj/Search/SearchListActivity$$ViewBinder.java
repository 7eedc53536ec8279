/*
 * Binds SearchListActivity's views by id: the query text, the goods RecyclerView and the refresh
 * layout go into fields. Clicks on both the query text and the back image are forwarded through
 * debouncing listeners to Clicked_Cancel. unbind nulls the three fields.
 */
package com.mall.smzj.Search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchListActivity$$ViewBinder<T extends SearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search, "field 'tv_content' and method 'Clicked_Cancel'");
    target.tv_content = finder.castView(view, R.id.text_search, "field 'tv_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_Cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_goods, "field 'rv_goods'");
    target.rv_goods = finder.castView(view, R.id.recycle_goods, "field 'rv_goods'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The back image has only a click binding, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'Clicked_Cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_Cancel(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_content = null;
    target.rv_goods = null;
    target.refreshLayout = null;
  }
}
