/*
 * Wires ScemeActivity's views from its layout. bind looks up each id through the finder and casts
 * it into the matching activity field. It also routes clicks on the edit text, the select-all
 * check box and the delete view to the activity's single OnClick method. unbind clears the five
 * stored view fields so the activity stops holding them. The description string passed with each
 * lookup names the field or method that needs that view, and the finder uses it when reporting a
 * required view that is absent.
 */
package com.mall.smzj.MyActivity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class ScemeActivity$$ViewBinder<T extends ScemeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tab_layout = finder.castView((View) finder.findRequiredView(source, R.id.tl_tab, "field 'tab_layout'"), R.id.tl_tab, "field 'tab_layout'");
    target.vp_layout = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vp_layout'"), R.id.vp_content, "field 'vp_layout'");
    View view;
    // One lookup feeds both the field and the click listener, so the id must name a TextView that
    // can also take clicks.
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_play' and method 'OnClick'");
    target.tv_play = finder.castView(view, R.id.text_toolbor_right, "field 'tv_play'");
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, then hands the clicked view to OnClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_bottom = finder.castView((View) finder.findRequiredView(source, R.id.linear_bottom, "field 'll_bottom'"), R.id.linear_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkBox' and method 'OnClick'");
    target.checkBox = finder.castView(view, R.id.check_all, "field 'checkBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The delete view only takes clicks and is never stored, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.text_collect_delete, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the five stored fields are nulled. The listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tab_layout = null;
    target.vp_layout = null;
    target.tv_play = null;
    target.ll_bottom = null;
    target.checkBox = null;
  }
}
