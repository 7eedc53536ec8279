/*
 * Binds the logistics list fragment's RecyclerView and SmartRefreshLayout fields to the views
 * recycle_goods and refreshLayout, and nulls both fields on unbind. findRequiredView fails with a
 * message naming the field if the inflated layout lacks either view.
 */
package com.mall.smzj.MyActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageLogisticsFragment$$ViewBinder<T extends MessageLogisticsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_goods, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_goods, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
