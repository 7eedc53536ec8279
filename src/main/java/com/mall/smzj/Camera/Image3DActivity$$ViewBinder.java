/*
 * Binds the views of Image3DActivity's layout into its fields, sends clicks on four views to its
 * OnClick method, and clears those fields again on unbind. bind looks up each id in source through
 * the finder, casts the view to the field's type and assigns it. The quoted text, such as "field
 * 'll_status'", only labels the lookup in ButterKnife's error message when a required view is
 * missing.
 */
package com.mall.smzj.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.mall.smzj.Web.utils.X5WebView;

/**
 * Type parameter T lets the same binder fill any subclass of Image3DActivity, since it writes only
 * the fields and method the base activity declares.
 */
public class Image3DActivity$$ViewBinder<T extends Image3DActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at once when the id is absent from the layout, so every bound
        // field is non-null after bind returns.
        target.ll_status = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_status, "field 'll_status'"), R.id.linear_status, "field 'll_status'");
        target.sliding = (SlidingDrawer) finder.castView(finder.findRequiredView(source, R.id.slidingdrawer, "field 'sliding'"), R.id.slidingdrawer, "field 'sliding'");
        target.iv_hand = (ImageView) finder.castView(finder.findRequiredView(source, R.id.handle, "field 'iv_hand'"), R.id.handle, "field 'iv_hand'");
        target.webView = (X5WebView) finder.castView(finder.findRequiredView(source, R.id.webview_content, "field 'webView'"), R.id.webview_content, "field 'webView'");
        target.recyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycle_3dplay, "field 'recyclerView'"), R.id.recycle_3dplay, "field 'recyclerView'");
        target.ev_content = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'"), R.id.edit_search, "field 'ev_content'");
        // The one view variable is reused for the four click targets; each gets its own listener
        // before the variable is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.image_back, "method 'OnClick'");
        // DebouncingOnClickListener drops rapid repeat taps, and every target forwards the tapped
        // view, so OnClick must tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.text_changjing, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.button_01, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.button_02, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.OnClick(clicked);
            }
        });
    }

    /**
     * Only the six fields are nulled; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.ll_status = null;
        target.sliding = null;
        target.iv_hand = null;
        target.webView = null;
        target.recyclerView = null;
        target.ev_content = null;
    }
}
