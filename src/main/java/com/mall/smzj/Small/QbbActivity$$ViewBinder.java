/*
 * Binds the view with id recycler_view from the given source into the target activity's
 * recyclerView field on bind, and sets that field back to null on unbind.
 */
package com.mall.smzj.Small;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class QbbActivity$$ViewBinder<T extends QbbActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws rather than returning null when the id is missing, so a layout
    // without recycler_view makes binding fail.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
