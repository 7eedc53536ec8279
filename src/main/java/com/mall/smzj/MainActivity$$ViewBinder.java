/*
 * Binds MainActivity's seven view fields (five tab buttons, the radio group and the main layout)
 * by resource id, and clears them again. bind has to run after the activity's layout is inflated,
 * because each lookup searches the source view tree. unbind sets the same fields to null so that
 * they no longer refer to the views.
 */
package com.mall.smzj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.mall.smzj.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout.
    // castView then casts the found view to the field's type, RadioButton for the five tab
    // buttons.
    view = finder.findRequiredView(source, R.id.rb_main_check_1, "field 'rbMainCheck1'");
    target.rbMainCheck1 = finder.castView(view, R.id.rb_main_check_1, "field 'rbMainCheck1'");
    view = finder.findRequiredView(source, R.id.rb_main_check_2, "field 'rbMainCheck2'");
    target.rbMainCheck2 = finder.castView(view, R.id.rb_main_check_2, "field 'rbMainCheck2'");
    view = finder.findRequiredView(source, R.id.rb_main_check_3, "field 'rbMainCheck3'");
    target.rbMainCheck3 = finder.castView(view, R.id.rb_main_check_3, "field 'rbMainCheck3'");
    view = finder.findRequiredView(source, R.id.rb_main_check_4, "field 'rbMainCheck4'");
    target.rbMainCheck4 = finder.castView(view, R.id.rb_main_check_4, "field 'rbMainCheck4'");
    view = finder.findRequiredView(source, R.id.rb_main_check_5, "field 'rbMainCheck5'");
    target.rbMainCheck5 = finder.castView(view, R.id.rb_main_check_5, "field 'rbMainCheck5'");
    view = finder.findRequiredView(source, R.id.rg_main_check, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_main_check, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.linear_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.linear_main, "field 'll_main'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, one for one, so the two lists must stay in step when
    // a binding is added.
    target.rbMainCheck1 = null;
    target.rbMainCheck2 = null;
    target.rbMainCheck3 = null;
    target.rbMainCheck4 = null;
    target.rbMainCheck5 = null;
    target.radioGroup = null;
    target.ll_main = null;
  }
}
