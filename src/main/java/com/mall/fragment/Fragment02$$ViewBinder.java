/*
 * Connects a Fragment02 to its layout. It assigns the tab layout, the view pager and the filter
 * text view to the target's fields. The filter view is looked up once and serves both as a field
 * and as the source of a debounced click that calls Clicked_goPop. unbind nulls all three fields.
 */
package com.mall.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class Fragment02$$ViewBinder<T extends Fragment02> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tl_tab, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_layout'");
    target.vp_layout = finder.castView(view, R.id.vp_content, "field 'vp_layout'");
    view = finder.findRequiredView(source, R.id.text_click_shaixuan, "field 'tv_shaixuan' and method 'Clicked_goPop'");
    target.tv_shaixuan = finder.castView(view, R.id.text_click_shaixuan, "field 'tv_shaixuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_goPop(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tab_layout = null;
    target.vp_layout = null;
    target.tv_shaixuan = null;
  }
}
