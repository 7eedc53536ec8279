/*
 * Connects FabuCommunityActivity to its layout: bind finds each required view by id, casts it into
 * the matching field and wires the commit button and the choose-goods text to the activity's
 * OnClick. unbind nulls the four view fields so the activity no longer holds the views.
 */
package com.mall.smzj.Community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FabuCommunityActivity$$ViewBinder<T extends FabuCommunityActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edit_title, "field 'ev_title'");
    target.ev_title = finder.castView(view, R.id.edit_title, "field 'ev_title'");
    view = finder.findRequiredView(source, R.id.edit_message, "field 'ev_message'");
    target.ev_message = finder.castView(view, R.id.edit_message, "field 'ev_message'");
    view = finder.findRequiredView(source, R.id.flowlayout_goods, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowlayout_goods, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.button_commit, "method 'OnClick'");
    // DebouncingOnClickListener ignores a repeated click until the previous one has been handled,
    // so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_choose_goods, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only the field references are released; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ev_title = null;
    target.ev_message = null;
    target.mFlowLayout = null;
  }
}
