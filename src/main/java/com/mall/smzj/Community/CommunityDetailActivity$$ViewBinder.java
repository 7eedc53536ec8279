/*
 * Wires CommunityDetailActivity to its layout. bind finds five views by id, casts each to its
 * field's type, stores it on the activity and routes clicks on the edit text to the activity's
 * OnClick. unbind clears those fields again.
 */
package com.mall.smzj.Community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class CommunityDetailActivity$$ViewBinder<T extends com.mall.smzj.Community.CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  View view;
  // findRequiredView fails, quoting this description, if the id is missing, so every id here must
  // exist in the layout given as source.
  view = finder.findRequiredView(source, R.id.title_commity, "field 'tv_title'");
  target.tv_title = finder.castView(view, R.id.title_commity, "field 'tv_title'");
  view = finder.findRequiredView(source, R.id.text_content, "field 'tv_content'");
  target.tv_content = finder.castView(view, R.id.text_content, "field 'tv_content'");
  view = finder.findRequiredView(source, R.id.linear_pictures, "field 'linear_pictures'");
  target.linear_pictures = finder.castView(view, R.id.linear_pictures, "field 'linear_pictures'");
  view = finder.findRequiredView(source, R.id.flowlayout_goods, "field 'mFlowLayout'");
  target.mFlowLayout = finder.castView(view, R.id.flowlayout_goods, "field 'mFlowLayout'");
  view = finder.findRequiredView(source, R.id.text_edit, "field 'tv_edit' and method 'OnClick'");
  target.tv_edit = finder.castView(view, R.id.text_edit, "field 'tv_edit'");
  // The debouncing listener drops repeated clicks that arrive before it re-enables itself, so a
  // double tap opens the editor once.
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
    target.OnClick(p0);
    }
  });
  }

  @Override
  public void unbind(T target) {
  target.tv_title = null;
  target.tv_content = null;
  target.linear_pictures = null;
  target.mFlowLayout = null;
  // Only the fields are cleared; the click listener stays on the view.
  target.tv_edit = null;
  }
}
