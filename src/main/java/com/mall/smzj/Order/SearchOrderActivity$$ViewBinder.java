/*
 * Wires the order search screen's views into a SearchOrderActivity: bind looks up each view by id,
 * casts it to its field's type, and sends four views' taps to the activity's OnClick, while unbind
 * clears the fields again. Every lookup is required, so a layout without one of these ids fails at
 * bind time rather than at first use.
 */
package com.mall.smzj.Order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchOrderActivity$$ViewBinder<T extends SearchOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'");
    target.ev_content = finder.castView(view, R.id.edit_search, "field 'ev_content'");
    view = finder.findRequiredView(source, R.id.image_camera, "field 'iv_camera'");
    target.iv_camera = finder.castView(view, R.id.image_camera, "field 'iv_camera'");
    // The clear button is both kept as a field and given a click handler, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.image_clearn, "field 'iv_clearn' and method 'OnClick'");
    target.iv_clearn = finder.castView(view, R.id.image_clearn, "field 'iv_clearn'");
    // The debouncing listener drops rapid repeat taps before they reach OnClick, so one quick
    // double tap gives one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout_history, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowlayout_history, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.Linear_history, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.Linear_history, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.image_show_all, "field 'img_show_all' and method 'OnClick'");
    target.img_show_all = finder.castView(view, R.id.image_show_all, "field 'img_show_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The cancel text and the delete-history icon only need a click handler, so no field holds
    // them.
    view = finder.findRequiredView(source, R.id.text_click_cancel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_search_delete, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared here; the click listeners set in bind are not removed
   * from their views.
   */
  @Override public void unbind(T target) {
    target.ev_content = null;
    target.iv_camera = null;
    target.iv_clearn = null;
    target.mFlowLayout = null;
    target.ll_layout = null;
    target.img_show_all = null;
  }
}
