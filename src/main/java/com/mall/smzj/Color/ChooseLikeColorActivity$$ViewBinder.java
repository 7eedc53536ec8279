/*
 * Wires ChooseLikeColorActivity's color RecyclerView and selection GridView fields to their layout
 * views. It sends taps on the next button to Click_next through ButterKnife's
 * DebouncingOnClickListener, which ignores repeat taps in quick succession.
 */
package com.mall.smzj.Color;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class ChooseLikeColorActivity$$ViewBinder<T extends ChooseLikeColorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks this id, so
    // a renamed id breaks at bind time.
    view = finder.findRequiredView(source, R.id.recycle_color, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_color, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.gridview_choose, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview_choose, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.button_next, "method 'Click_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.Click_next(clickedView);
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.gridView = null;
  }
}
