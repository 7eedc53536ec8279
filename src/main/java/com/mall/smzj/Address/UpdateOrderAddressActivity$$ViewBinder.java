/*
 * Wires the order-address screen's views and buttons onto an UpdateOrderAddressActivity. bind
 * looks up the list and refresh container by id, casts them into the activity's fields, and
 * attaches click listeners that call the add and update handlers. unbind clears only the two view
 * fields, and the click listeners stay attached to their views.
 */
package com.mall.smzj.Address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UpdateOrderAddressActivity$$ViewBinder<T extends UpdateOrderAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle_address, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycle_address, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // findRequiredView fails when the id is absent from the layout, so both buttons must exist in
    // the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.button_add_address, "method 'Click'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open two add-address screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_update_address, "method 'Click_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click_update(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
