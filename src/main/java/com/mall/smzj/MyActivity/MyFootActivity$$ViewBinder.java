/*
 * Connects MyFootActivity's layout views to its fields and its click handler: bind finds each view
 * by ID, casts it into the matching field, and sends taps on the edit text, the select-all box and
 * the delete text to the one OnClick method; unbind clears the fields.
 */
package com.mall.smzj.MyActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class MyFootActivity$$ViewBinder<T extends MyFootActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the ID is absent, so every listed view
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.recycle_foot, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_foot, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_foot, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_foot, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
    // The debouncing listener drops a repeat tap that comes before the last one has been handled,
    // so a double tap does not flip edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.linear_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkBox' and method 'OnClick'");
    target.checkBox = finder.castView(view, R.id.check_all, "field 'checkBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The delete text gets only a listener, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.text_foot_delete, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_right = null;
    target.ll_bottom = null;
    target.checkBox = null;
  }
}
