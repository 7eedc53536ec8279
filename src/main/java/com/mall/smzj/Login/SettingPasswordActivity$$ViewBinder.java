/*
 * Attaches SettingPasswordActivity's two password fields to their views and routes debounced
 * clicks on button_setting_pswd to Clicked_setting. unbind clears the two fields and leaves the
 * listener on the button.
 */
package com.mall.smzj.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class SettingPasswordActivity$$ViewBinder<T extends SettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of the three ids makes bind throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.again_password, "field 'again_password'");
    target.again_password = finder.castView(view, R.id.again_password, "field 'again_password'");
    view = finder.findRequiredView(source, R.id.button_setting_pswd, "method 'Clicked_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_setting(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.password = null;
    target.again_password = null;
  }
}
