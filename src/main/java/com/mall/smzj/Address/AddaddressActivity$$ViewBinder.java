/*
 * Wires the add/edit address screen's views into AddaddressActivity fields and routes clicks on
 * three of them to its OnClick method. bind looks up each view by id in source, failing if it is
 * absent, and casts it into the matching field. It then attaches a debouncing click listener to
 * the address field, the toolbar-right view and the save button. unbind clears the six view fields
 * so the activity no longer holds them; the click listeners stay attached to the views.
 */
package com.mall.smzj.Address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class AddaddressActivity$$ViewBinder<T extends AddaddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_name, "field 'ev_name'");
        target.ev_name = finder.castView(view, R.id.edit_name, "field 'ev_name'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'ev_phone'");
        target.ev_phone = finder.castView(view, R.id.edit_phone, "field 'ev_phone'");
        // The address view is both a field and a click target; in OnClick its click opens the
        // region picker instead of the keyboard.
        view = finder.findRequiredView(source, R.id.edit_address, "field 'ev_address' and method 'OnClick'");
        target.ev_address = finder.castView(view, R.id.edit_address, "field 'ev_address'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_addressdetail, "field 'ev_addressdetail'");
        target.ev_addressdetail = finder.castView(view, R.id.edit_addressdetail, "field 'ev_addressdetail'");
        view = finder.findRequiredView(source, R.id.switch_address, "field 'aSwitch'");
        target.aSwitch = finder.castView(view, R.id.switch_address, "field 'aSwitch'");
        view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_delete' and method 'OnClick'");
        target.tv_delete = finder.castView(view, R.id.text_toolbor_right, "field 'tv_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The save button is only wired for clicks, so no field holds it and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.button_save_address, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ev_name = null;
        target.ev_phone = null;
        target.ev_address = null;
        target.ev_addressdetail = null;
        target.aSwitch = null;
        target.tv_delete = null;
    }
}
