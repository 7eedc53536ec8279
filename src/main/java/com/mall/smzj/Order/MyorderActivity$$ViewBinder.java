/*
 * Binds MyorderActivity's TabLayout and ViewPager from tl_tab and vp_content, and hooks image_back
 * to Click_back and text_search to OnClick, each through a debouncing listener. A missing view
 * raises an error naming the field or method it was needed for.
 */
package com.mall.smzj.Order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class MyorderActivity$$ViewBinder<T extends MyorderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tab_layout = finder.castView((View) finder.findRequiredView(source, R.id.tl_tab, "field 'tab_layout'"), R.id.tl_tab, "field 'tab_layout'");
        target.vp_layout = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vp_layout'"), R.id.vp_content, "field 'vp_layout'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_back, "method 'Click_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click_back(p0);
            }
        });
        // The same local is reused for the second view; each listener captures target, not the
        // view.
        view = (View) finder.findRequiredView(source, R.id.text_search, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the two view fields are cleared; the click listeners stay set on their views.
     */
    @Override
    public void unbind(T target) {
        target.tab_layout = null;
        target.vp_layout = null;
    }
}
