/*
 * Attaches the views of an inflated layout to an ImageARActivity through ButterKnife's Finder and
 * sends four clickable views to the activity's single OnClick method. bind has to run before the
 * activity reads setPolyToPoly, camera or iv_content. unbind only clears those three fields.
 */
package com.mall.smzj.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class ImageARActivity$$ViewBinder<T extends com.mall.smzj.Camera.ImageARActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout without any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'");
    target.setPolyToPoly = finder.castView(view, R.id.poly, "field 'setPolyToPoly'");
    view = finder.findRequiredView(source, R.id.camera, "field 'camera'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    view = finder.findRequiredView(source, R.id.image_contnt, "field 'iv_content'");
    target.iv_content = finder.castView(view, R.id.image_contnt, "field 'iv_content'");
    view = finder.findRequiredView(source, R.id.button_start, "method 'OnClick'");
    // Every listener here calls the same target.OnClick, which has to branch on the view's id. The
    // debouncing wrapper suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_qiehuan, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_choose_photo, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_discern_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.setPolyToPoly = null;
    target.camera = null;
    target.iv_content = null;
  }
}
