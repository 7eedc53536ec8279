/*
 * Fills MyCouponActivity's tab strip and pager fields from the inflated layout, each by a required
 * id, and nulls both fields again in unbind.
 */
package com.mall.smzj.MyActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class MyCouponActivity$$ViewBinder<T extends com.mall.smzj.MyActivity.MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tl_tab, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_layout'");
    target.vp_layout = finder.castView(view, R.id.vp_content, "field 'vp_layout'");
  }

  @Override public void unbind(T target) {
    target.tab_layout = null;
    target.vp_layout = null;
  }
}
