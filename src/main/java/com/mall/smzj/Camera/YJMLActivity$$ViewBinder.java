/*
 * Wires the activity's views into its fields once its layout is set. bind looks up each view by id
 * in source, casts it to the field's type and stores it on target, and attaches debounced click
 * listeners that forward to target.OnClick; unbind clears the same fields.
 */
package com.mall.smzj.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class YJMLActivity$$ViewBinder<T extends com.mall.smzj.Camera.YJMLActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, so a layout
    // lacking any of these views stops binding with an error naming the field.
    view = finder.findRequiredView(source, R.id.recycle_yjml, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_yjml, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'");
    target.setPolyToPoly = finder.castView(view, R.id.poly, "field 'setPolyToPoly'");
    view = finder.findRequiredView(source, R.id.image_erasure, "field 'erasureView'");
    target.erasureView = finder.castView(view, R.id.image_erasure, "field 'erasureView'");
    view = finder.findRequiredView(source, R.id.text_clearn, "field 'tv_clearn' and method 'OnClick'");
    target.tv_clearn = finder.castView(view, R.id.text_clearn, "field 'tv_clearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fm_content'");
    target.fm_content = finder.castView(view, R.id.fragment_content, "field 'fm_content'");
    view = finder.findRequiredView(source, R.id.rg_yjhz, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_yjhz, "field 'radioGroup'");
    // This view is bound only for its click, so no field is set and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.text_yjml_more, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay on their views.
    target.recyclerView = null;
    target.setPolyToPoly = null;
    target.erasureView = null;
    target.tv_clearn = null;
    target.fm_content = null;
    target.radioGroup = null;
  }
}
