/*
 * Connects RechargeActivity to its layout. bind looks up the amount field and the two payment
 * check boxes by id and casts them into the activity's fields. It routes clicks on the clear icon,
 * the two payment rows and the pay button to the single OnClick method, which tells them apart by
 * view id. unbind clears only the three field references and leaves the click listeners on the
 * views.
 */
package com.mall.smzj.Wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the given description when the id is absent,
    // so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.edit_wall, "field 'ev_wallet'");
    target.ev_wallet = finder.castView(view, R.id.edit_wall, "field 'ev_wallet'");
    view = finder.findRequiredView(source, R.id.check_pay_02, "field 'checkBox02'");
    target.checkBox02 = finder.castView(view, R.id.check_pay_02, "field 'checkBox02'");
    view = finder.findRequiredView(source, R.id.check_pay_03, "field 'checkBox03'");
    target.checkBox03 = finder.castView(view, R.id.check_pay_03, "field 'checkBox03'");
    view = finder.findRequiredView(source, R.id.image_clearn, "method 'OnClick'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_pay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ev_wallet = null;
    target.checkBox02 = null;
    target.checkBox03 = null;
  }
}
