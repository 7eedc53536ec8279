/*
 * Binds AftersaleActivity's refresh layout and list to the views with ids refreshLayout and
 * recycle, failing with the quoted field name when either is absent. unbind clears both fields so
 * the activity keeps no references to those views afterward.
 */
package com.mall.smzj.Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AftersaleActivity$$ViewBinder<T extends AftersaleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'"), R.id.recycle, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
