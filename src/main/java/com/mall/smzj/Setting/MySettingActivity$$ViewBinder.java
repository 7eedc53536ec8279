/*
 * Wires click handling for the settings screen. bind looks up eleven views in the source by
 * resource id and gives each a debouncing click listener that forwards the clicked view to the
 * target's OnClick, where a switch on the view id picks the action. findRequiredView throws when
 * an id is missing from the inflated layout, so the layout, this list and the ids in the
 * activity's @OnClick annotation must stay in step. unbind has nothing to undo, because no view
 * reference is stored on the target and the listeners live on the views themselves.
 */
package com.mall.smzj.Setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class MySettingActivity$$ViewBinder<T extends com.mall.smzj.Setting.MySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the listener set on each view outlives the next
    // assignment.
    View view;
    view = finder.findRequiredView(source, R.id.text_setting_01, "method 'OnClick'");
    // A debouncing listener ignores a second click that arrives while an earlier one is still
    // being handled, so a quick double tap does not open two screens or stack two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row goes to the same target method, so adding a row means adding both a lookup
        // here and a case in the activity's switch.
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_04, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_del, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_05, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_06, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_setting_07, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_setting_update, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_setting_clearn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_nfc, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * bind assigns no field on the target, so there is no reference to clear here.
   */
  @Override
  public void unbind(T target) {
  }
}
