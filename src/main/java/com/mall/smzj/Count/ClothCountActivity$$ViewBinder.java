/*
 * Binds the two mode checkboxes and the two size inputs of the cloth calculator into its activity,
 * sends taps on either checkbox to OnClick, and clears all four fields on unbind.
 */
package com.mall.smzj.Count;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class ClothCountActivity$$ViewBinder<T extends com.mall.smzj.Count.ClothCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each checkbox is both a field and a click source, so one findRequiredView result serves the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.check_01, "field 'check01' and method 'OnClick'");
    target.check01 = finder.castView(view, R.id.check_01, "field 'check01'");
    // The debouncing listener passes the tapped checkbox to OnClick, which switches on its id to
    // pick the calculation mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_02, "field 'check02' and method 'OnClick'");
    target.check02 = finder.castView(view, R.id.check_02, "field 'check02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The inputs are bound as fields only; their text changes reach the activity through the
    // TextWatcher it adds in onCreate.
    view = finder.findRequiredView(source, R.id.head_edit_width, "field 'ev_width'");
    target.ev_width = finder.castView(view, R.id.head_edit_width, "field 'ev_width'");
    view = finder.findRequiredView(source, R.id.head_edit_height, "field 'ev_height'");
    target.ev_height = finder.castView(view, R.id.head_edit_height, "field 'ev_height'");
  }

  @Override
  public void unbind(T target) {
    target.check01 = null;
    target.check02 = null;
    target.ev_width = null;
    target.ev_height = null;
  }
}
