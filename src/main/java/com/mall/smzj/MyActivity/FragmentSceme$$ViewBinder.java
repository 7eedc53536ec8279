/*
 * Binds FragmentSceme's product grid and refresh layout from the inflated view, failing with the
 * quoted field description if either id is absent, and nulls both fields on unbind.
 */
package com.mall.smzj.MyActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class FragmentSceme$$ViewBinder<T extends FragmentSceme> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_goods, "field 'rv_goods'");
    target.rv_goods = finder.castView(view, R.id.recycle_goods, "field 'rv_goods'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rv_goods = null;
    target.refreshLayout = null;
  }
}
