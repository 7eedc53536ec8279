/*
 * Binds the fragment's single result text view into its field and clears it on unbind; the id must
 * be in the fragment's inflated layout.
 */
package com.mall.smzj.Count;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mall.smzj.R;

public class HeightFragment$$ViewBinder<T extends com.mall.smzj.Count.HeightFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_sp_geshu, "field 'tv_sp_num'");
    target.tv_sp_num = finder.castView(view, R.id.text_sp_geshu, "field 'tv_sp_num'");
  }

  @Override
  public void unbind(T target) {
    target.tv_sp_num = null;
  }
}
