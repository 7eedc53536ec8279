/*
 * Wires CommissionActivity to its layout. It stores the recycle_commission list in recyclerView
 * and sends clicks on three views (linear_commission_click_01, linear_commission_click_03 and
 * button_withdrawal) to the target's single OnClick method, which branches on the view id. unbind
 * clears only recyclerView; the click listeners stay attached to their views.
 */
package com.mall.smzj.Wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class CommissionActivity$$ViewBinder<T extends CommissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_commission, "field 'recyclerView'"), R.id.recycle_commission, "field 'recyclerView'");
    ((View) finder.findRequiredView(source, R.id.linear_commission_click_01, "method 'OnClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a
          // double tap does not reach OnClick twice.
          @Override public void doClick(
            View p0) {
            target.OnClick(p0);
          }
        });
    ((View) finder.findRequiredView(source, R.id.linear_commission_click_03, "method 'OnClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0) {
            target.OnClick(p0);
          }
        });
    ((View) finder.findRequiredView(source, R.id.button_withdrawal, "method 'OnClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0) {
            target.OnClick(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
