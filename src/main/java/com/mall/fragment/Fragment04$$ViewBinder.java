/*
 * Binds the cart fragment's layout to its fields and its click handler. bind looks up eight views
 * by id, casts each to its field type and stores it on the target. It also attaches a debouncing
 * click listener to five views, and every listener forwards to the target's single OnClick. Three
 * views act as both a field and a click source, so one lookup serves both. unbind clears the eight
 * fields but leaves the listeners on the views.
 */
package com.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Fragment04$$ViewBinder<T extends Fragment04> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from source, so a
        // layout missing any of these ids stops binding instead of leaving a null field. castView
        // reports a wrong view type with the same text.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_cart_list, "field 'recyclerView'"), R.id.recycle_cart_list, "field 'recyclerView'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        // The lookup is kept in view so the same instance gets both the field and the listener,
        // and the description names both uses for the error text.
        View view = (View) finder.findRequiredView(source, R.id.text_play, "field 'tv_play' and method 'OnClick'");
        target.tv_play = (TextView) finder.castView(view, R.id.text_play, "field 'tv_play'");
        // All five listeners call the same OnClick, which tells the views apart by id. The
        // debouncing base class drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.check_all, "field 'checkBox' and method 'OnClick'");
        target.checkBox = (CheckBox) finder.castView(view, R.id.check_all, "field 'checkBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_all_price, "field 'tv_price'"), R.id.text_all_price, "field 'tv_price'");
        view = (View) finder.findRequiredView(source, R.id.text_jiesuan, "field 'tv_jiesuan' and method 'OnClick'");
        target.tv_jiesuan = (TextView) finder.castView(view, R.id.text_jiesuan, "field 'tv_jiesuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_0 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_type0, "field 'll_0'"), R.id.linear_type0, "field 'll_0'");
        target.ll_1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_type1, "field 'll_1'"), R.id.linear_type1, "field 'll_1'");
        // The delete and add-to-collection views are only click sources and get no field, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.text_cart_delete, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_cart_add_collect, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled. The listeners set in bind stay on the views and still
        // capture target.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tv_play = null;
        target.checkBox = null;
        target.tv_price = null;
        target.tv_jiesuan = null;
        target.ll_0 = null;
        target.ll_1 = null;
    }
}
