/*
 * Binds the two image views of ChangeCilorActivity. bind finds each view by id, casts it to
 * ImageView and stores it in its field, and unbind nulls both fields. No click handlers are
 * attached here.
 */
package com.mall.smzj.Camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class ChangeCilorActivity$$ViewBinder<T extends ChangeCilorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // These are required lookups, so the layout must contain both image_show and image_show2.
    view = (View) finder.findRequiredView(source, R.id.image_show, "field 'iv_iamge'");
    target.iv_iamge = (ImageView) finder.castView(view, R.id.image_show, "field 'iv_iamge'");
    view = (View) finder.findRequiredView(source, R.id.image_show2, "field 'iv_iamge2'");
    target.iv_iamge2 = (ImageView) finder.castView(view, R.id.image_show2, "field 'iv_iamge2'");
  }

  @Override
  public void unbind(T target) {
    target.iv_iamge = null;
    target.iv_iamge2 = null;
  }
}
