/*
 * Binds PayActivity's countdown view and three payment checkboxes to its fields. Clicks on the
 * three payment rows and on the pay button are all routed to the activity's single OnClick method,
 * which tells them apart by view id. Each listener is a DebouncingOnClickListener, so taps in
 * quick succession reach OnClick once. unbind nulls only the four view fields; the click listeners
 * stay attached to their views.
 */
package com.mall.smzj.Order;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.iwgang.countdownview.CountdownView;

import com.mall.smzj.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_time, "field 'countdownView'");
    target.countdownView = finder.castView(view, R.id.pay_time, "field 'countdownView'");
    view = finder.findRequiredView(source, R.id.check_pay_01, "field 'checkBox01'");
    target.checkBox01 = finder.castView(view, R.id.check_pay_01, "field 'checkBox01'");
    view = finder.findRequiredView(source, R.id.check_pay_02, "field 'checkBox02'");
    target.checkBox02 = finder.castView(view, R.id.check_pay_02, "field 'checkBox02'");
    view = finder.findRequiredView(source, R.id.check_pay_03, "field 'checkBox03'");
    target.checkBox03 = finder.castView(view, R.id.check_pay_03, "field 'checkBox03'");
    // The clickable rows are separate views from the checkboxes: tapping click_01 to click_03 lets
    // OnClick set the checkbox states itself.
    view = finder.findRequiredView(source, R.id.click_01, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The pay button shares the same handler; OnClick recognises it by R.id.button_pay.
    view = finder.findRequiredView(source, R.id.button_pay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.countdownView = null;
    target.checkBox01 = null;
    target.checkBox02 = null;
    target.checkBox03 = null;
  }
}
