/*
 * Wires DesignerActivity's radio group, first radio button and toolbar right text view to its
 * fields, and routes taps on that text view to Clicked_recod; unbind clears the same three fields
 * so the activity holds no view references afterwards.
 */
package com.mall.smzj.MyActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class DesignerActivity$$ViewBinder<T extends DesignerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the quoted description when the id is
    // absent from the layout, so a renamed id breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rg_designer_check, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_designer_check, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_designer_check_1, "field 'rbMainCheck1'");
    target.rbMainCheck1 = finder.castView(view, R.id.rb_designer_check_1, "field 'rbMainCheck1'");
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_money' and method 'Clicked_recod'");
    target.tv_money = finder.castView(view, R.id.text_toolbor_right, "field 'tv_money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_recod(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.rbMainCheck1 = null;
    target.tv_money = null;
  }
}
