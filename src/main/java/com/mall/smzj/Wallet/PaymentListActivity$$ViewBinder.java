/*
 * Binds PaymentListActivity's SmartRefreshLayout (id refreshLayout) and RecyclerView (id recycle)
 * into its fields, and fails if either view is missing from the layout. unbind sets both fields
 * back to null.
 */
package com.mall.smzj.Wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PaymentListActivity$$ViewBinder<T extends PaymentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'"), R.id.recycle, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields releases the activity's references to these views once they are unbound.
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
