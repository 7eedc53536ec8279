/*
 * Binds the required forum_context view into a D3Activity's webView field on bind, and sets that
 * field back to null on unbind so the activity no longer holds the view.
 */
package com.mall.smzj.Web;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class D3Activity$$ViewBinder<T extends D3Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forum_context, "field 'webView'");
    target.webView = finder.castView(view, R.id.forum_context, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
