/*
 * Connects FeedbackActivity to its layout. bind looks up the image grid and the message input and
 * stores them in the activity's fields. It also routes taps on the commit button to the activity's
 * OnClick method. unbind nulls the two view fields.
 */
package com.mall.smzj.Setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_yjfk, "field 'rv_yjfk'");
    target.rv_yjfk = finder.castView(view, R.id.recycle_yjfk, "field 'rv_yjfk'");
    view = finder.findRequiredView(source, R.id.edit_message, "field 'ev_message'");
    target.ev_message = finder.castView(view, R.id.edit_message, "field 'ev_message'");
    view = finder.findRequiredView(source, R.id.button_commit, "method 'OnClick'");
    // DebouncingOnClickListener drops a click that follows another too closely, which keeps a
    // double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv_yjfk = null;
    target.ev_message = null;
  }
}
