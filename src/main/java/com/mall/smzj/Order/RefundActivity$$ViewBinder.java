/*
 * Wires RefundActivity to its layout. It stores the reason input on ev_reason and sends debounced
 * clicks on the commit button to OnClick; unbind clears ev_reason only.
 */
package com.mall.smzj.Order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class RefundActivity$$ViewBinder<T extends com.mall.smzj.Order.RefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_message, "field 'ev_reason'");
    target.ev_reason = finder.castView(view, R.id.edit_message, "field 'ev_reason'");
    // The commit button gets a listener but no field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.button_commit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ev_reason = null;
  }
}
