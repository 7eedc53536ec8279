/*
 * Binds WalletDetailActivity's refresh layout and list view by id into its fields and fails if
 * either id is missing from the layout. It attaches no click handlers, and unbind clears both
 * references.
 */
package com.mall.smzj.Wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WalletDetailActivity$$ViewBinder<T extends WalletDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartfresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.smartfresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_list, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
