/*
 * Wires the order detail screen's views and button clicks into its activity. bind finds four
 * required views by id, casts each and stores it in the matching field of the target activity. It
 * then gives each of the three status buttons a debouncing click listener that forwards the tapped
 * view to the activity's OnClick. unbind later nulls the four view fields; the button listeners
 * are left attached.
 */
package com.mall.smzj.Order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.iwgang.countdownview.CountdownView;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted
    // description names the field in that error, so a layout change that drops any of these ids
    // breaks binding at screen start.
    view = finder.findRequiredView(source, R.id.refresh_order, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_order, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'countdownView'");
    target.countdownView = finder.castView(view, R.id.pay_time, "field 'countdownView'");
    view = finder.findRequiredView(source, R.id.tagflow_cart, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.tagflow_cart, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.text_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.button_status_01, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_status_02, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_status_03, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the four stored view references are cleared here; the click listeners set in bind live on
   * the views themselves and are not touched.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.countdownView = null;
    target.tagFlowLayout = null;
    target.tv_address = null;
  }
}
