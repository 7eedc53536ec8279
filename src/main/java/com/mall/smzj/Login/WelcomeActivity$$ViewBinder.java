/*
 * Binds WelcomeActivity's image_bac field to the image_welcome view and nulls it on unbind; no
 * click handlers are attached.
 */
package com.mall.smzj.Login;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_welcome, "field 'image_bac'");
    target.image_bac = finder.castView(view, R.id.image_welcome, "field 'image_bac'");
  }

  @Override public void unbind(T target) {
    target.image_bac = null;
  }
}
