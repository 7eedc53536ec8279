/*
 * Wires LoginActivity to its layout. bind stores the phone and password views on the activity and
 * sends clicks on the login, register and forgot-password views to the single OnClick method,
 * which has to tell them apart by the clicked view. unbind clears the two fields.
 */
package com.mall.smzj.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class LoginActivity$$ViewBinder<T extends com.mall.smzj.Login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // These views are only clicked, not kept, so they get listeners but no field, and unbind
    // leaves them alone. Each debouncing listener drops repeated taps until it re-enables itself.
    view = finder.findRequiredView(source, R.id.button_login, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_register, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_forget, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phone = null;
    target.password = null;
  }
}
