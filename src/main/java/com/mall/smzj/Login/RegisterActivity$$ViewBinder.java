/*
 * Connects RegisterActivity's annotated fields and click handlers to the views of its layout. bind
 * looks up each view by id through the Finder and casts it into the matching target field. For the
 * clickable ids, bind installs a DebouncingOnClickListener that forwards the click to the
 * activity's handler, and unbind clears the fields again. bind must run after the layout is set,
 * because each lookup is required and ButterKnife throws when the id is absent from source.
 */
package com.mall.smzj.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. The string passed with each id only names the field
   * or method in the error raised when that view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'name'");
    target.name = finder.castView(view, R.id.username, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    // tv_click_getyzm both fills a field and receives a click handler, so the same view reference
    // serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_click_getyzm, "field 'tv_getyzm' and method 'Clicked_getYZM'");
    target.tv_getyzm = finder.castView(view, R.id.tv_click_getyzm, "field 'tv_getyzm'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_getYZM(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.again_password, "field 'again_password'");
    target.again_password = finder.castView(view, R.id.again_password, "field 'again_password'");
    view = finder.findRequiredView(source, R.id.invitationcode, "field 'invitationcode'");
    target.invitationcode = finder.castView(view, R.id.invitationcode, "field 'invitationcode'");
    view = finder.findRequiredView(source, R.id.check_register, "field 'check_register'");
    target.check_register = finder.castView(view, R.id.check_register, "field 'check_register'");
    view = finder.findRequiredView(source, R.id.click_choose_city, "field 'et_city' and method 'Clicked_choose_city'");
    target.et_city = finder.castView(view, R.id.click_choose_city, "field 'et_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_choose_city(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_item, "field 'toolbarItem'");
    target.toolbarItem = finder.castView(view, R.id.toolbar_item, "field 'toolbarItem'");
    // These three ids are bound only for clicks. No field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.text_user_xieyi, "method 'Clicked_user_xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_user_xieyi(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_yinsi, "method 'Clicked_user_yinsi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_user_yinsi(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_register, "method 'Clicked_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_register(p0);
      }
    });
  }

  /**
   * Nulls exactly the ten fields that bind set. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.phone = null;
    target.code = null;
    target.tv_getyzm = null;
    target.password = null;
    target.again_password = null;
    target.invitationcode = null;
    target.check_register = null;
    target.et_city = null;
    target.toolbarItem = null;
  }
}
