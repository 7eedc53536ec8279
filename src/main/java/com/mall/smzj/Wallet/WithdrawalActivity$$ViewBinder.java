/*
 * Binds WithdrawalActivity to its layout. The amount, name and phone fields are looked up by id
 * and cast into the activity's fields. Clicks on the clear icon, the type row, the submit button
 * and the withdraw-all text all go to the one OnClick method, which switches on the view id.
 * unbind nulls the three fields but leaves the listeners on the views.
 */
package com.mall.smzj.Wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class WithdrawalActivity$$ViewBinder<T extends WithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming its description, if the id is absent, so all seven ids must exist
    // in the layout.
    view = finder.findRequiredView(source, R.id.edit_money, "field 'ev_money'");
    target.ev_money = finder.castView(view, R.id.edit_money, "field 'ev_money'");
    view = finder.findRequiredView(source, R.id.text_withdrawal_name, "field 'ev_name'");
    target.ev_name = finder.castView(view, R.id.text_withdrawal_name, "field 'ev_name'");
    view = finder.findRequiredView(source, R.id.text_withdrawal_phone, "field 'ev_phone'");
    target.ev_phone = finder.castView(view, R.id.text_withdrawal_phone, "field 'ev_phone'");
    view = finder.findRequiredView(source, R.id.image_clearn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_withdrawal_type, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on submit starts one validation.
    view = finder.findRequiredView(source, R.id.button_tixian, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_all_tixian, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ev_money = null;
    target.ev_name = null;
    target.ev_phone = null;
  }
}
