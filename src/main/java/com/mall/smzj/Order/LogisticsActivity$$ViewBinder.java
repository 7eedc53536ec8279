/*
 * Binds LogisticsActivity's goods list to recycle_goods and routes clicks on logistics_copy to
 * Clicked_copy through a debouncing listener, which drops rapid repeat clicks. unbind clears only
 * the list field; the click listener stays on its view.
 */
package com.mall.smzj.Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycle_goods, "field 'recyclerView'"), R.id.recycle_goods, "field 'recyclerView'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.logistics_copy, "method 'Clicked_copy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked_copy(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
