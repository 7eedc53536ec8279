/*
 * Attaches Scene3DDetailActivity's status spacer, web view and delete icon to its fields. It sends
 * clicks on the delete icon, the back icon and the title to the activity's OnClick, which picks an
 * action by view id. unbind clears only the three stored fields.
 */
package com.mall.smzj.MyActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.mall.smzj.Web.utils.X5WebView;

public class Scene3DDetailActivity$$ViewBinder<T extends com.mall.smzj.MyActivity.Scene3DDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ll_status = finder.castView((View) finder.findRequiredView(source, R.id.linear_status, "field 'll_status'"), R.id.linear_status, "field 'll_status'");
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webview_content, "field 'webView'"), R.id.webview_content, "field 'webView'");
    View view;
    // The delete icon is both stored and clickable, so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.image_del, "field 'iv_del' and method 'OnClick'");
    target.iv_del = finder.castView(view, R.id.image_del, "field 'iv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back icon is only clicked and is never kept in a field.
    view = finder.findRequiredView(source, R.id.image_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The title only takes clicks here. The activity changes its text through setText using the
    // same id, not through a field.
    view = finder.findRequiredView(source, R.id.scheme_title, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_status = null;
    target.webView = null;
    target.iv_del = null;
  }
}
