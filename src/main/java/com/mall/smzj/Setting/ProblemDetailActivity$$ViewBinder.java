/*
 * Binds the webview_x5 view from the source into the target's webView field, casting it to the
 * field's type, and sets the field back to null in unbind so the target no longer holds the view.
 */
package com.mall.smzj.Setting;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;
import com.mall.smzj.Web.utils.X5WebView;

public class ProblemDetailActivity$$ViewBinder<T extends com.mall.smzj.Setting.ProblemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_x5, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_x5, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
