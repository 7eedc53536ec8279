/*
 * Connects ForgetPasswordActivity's annotated fields and click methods to views in its layout.
 * bind looks up each id in source, casts the found view into the target field, and wraps the click
 * methods in DebouncingOnClickListener. unbind clears only the fields.
 */
package com.mall.smzj.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = finder.castView(view, R.id.code, "field 'code'");
        // The same view fills the tv_getyzm field and gets the click handler; the description
        // string names both so that lookup errors identify them.
        view = finder.findRequiredView(source, R.id.tv_click_getyzm, "field 'tv_getyzm' and method 'Clicked_getYZM'");
        target.tv_getyzm = finder.castView(view, R.id.tv_click_getyzm, "field 'tv_getyzm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked_getYZM(p0);
            }
        });
        // The next button gets only a click handler and no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.button_next, "method 'Clicked_Next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked_Next(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.phone = null;
        target.code = null;
        target.tv_getyzm = null;
    }
}
