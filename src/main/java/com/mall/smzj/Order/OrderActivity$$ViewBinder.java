/*
 * Wires OrderActivity's views. bind finds the order list RecyclerView in the source and stores it
 * in the target's field. It routes commit-button taps to the target's OnClick through a debouncing
 * listener. unbind clears only the list field.
 */
package com.mall.smzj.Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Field injection.
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycle_order, "field 'recyclerView'"), R.id.recycle_order, "field 'recyclerView'");

    // Method injection.
    View view;
    // The button is looked up but not kept in a field; the listener reaches the activity through
    // the captured target.
    view = (View) finder.findRequiredView(source, R.id.button_commit, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
