/*
 * Binds the coupon fragment's RecyclerView and SmartRefreshLayout fields to their views in a
 * source, failing if either view is missing, and clears both fields on unbind.
 */
package com.mall.smzj.MyActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id with findRequiredView, which treats a missing view as an error,
     * then cast to the field's type; the quoted text names the field in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_goods, "field 'rv_order'");
        target.rv_order = finder.castView(view, R.id.recycle_goods, "field 'rv_order'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    /**
     * Nulls both references so the fragment no longer holds its views.
     */
    @Override
    public void unbind(T target) {
        target.rv_order = null;
        target.refreshLayout = null;
    }
}
