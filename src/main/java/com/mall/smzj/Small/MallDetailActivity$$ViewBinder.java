/*
 * Connects the detail screen's fields and click handlers to the views of its inflated layout. bind
 * runs once, after the layout is set. It looks up each id in source, stores fifteen of the views
 * in the target's fields, and routes thirteen clickable ids to the single target.OnClick(View)
 * method, which tells them apart by view id. unbind later clears those fifteen fields so the
 * screen's code can tell that the page has gone away. The click listeners are not removed; they
 * stay on the views.
 */
package com.mall.smzj.Small;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class MallDetailActivity$$ViewBinder<T extends com.mall.smzj.Small.MallDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in layout order: first the views that are both fields and click sources, then plain
   * fields, then click-only views. Any id missing from the layout stops binding at that point with
   * an error. The description string passed with each lookup names the field or method that
   * required it, so that error points at the right member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the found view into the cast or
    // listener call that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.text_back, "field 'tv_back' and method 'OnClick'");
    target.tv_back = finder.castView(view, R.id.text_back, "field 'tv_back'");
    // The debouncing listener makes a quick double tap reach OnClick once instead of twice. For
    // example, two fast taps on pay open the popup a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The toolbar and scroll view only get fields here. Their taps are not routed; scrolling is
    // handled in the screen's own code.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.text_shopping_cart, "field 'tv_cart' and method 'OnClick'");
    target.tv_cart = finder.castView(view, R.id.text_shopping_cart, "field 'tv_cart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_collect, "field 'collect' and method 'OnClick'");
    target.collect = finder.castView(view, R.id.text_collect, "field 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // spiteLine and v_empty are declared as plain View, so the found view is stored without
    // castView.
    target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
    target.v_empty = finder.findRequiredView(source, R.id.view_empty, "field 'v_empty'");
    view = finder.findRequiredView(source, R.id.lv_header, "field 'lvHeader'");
    target.lvHeader = finder.castView(view, R.id.lv_header, "field 'lvHeader'");
    view = finder.findRequiredView(source, R.id.linear_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.linear_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.linear_status, "field 'll_status'");
    target.ll_status = finder.castView(view, R.id.linear_status, "field 'll_status'");
    view = finder.findRequiredView(source, R.id.banner_content, "field 'bgaBanner'");
    target.bgaBanner = finder.castView(view, R.id.banner_content, "field 'bgaBanner'");
    view = finder.findRequiredView(source, R.id.linear_goods_detail, "field 'll_detail'");
    target.ll_detail = finder.castView(view, R.id.linear_goods_detail, "field 'll_detail'");
    view = finder.findRequiredView(source, R.id.group_top_title, "field 'radioGroup_title'");
    target.radioGroup_title = finder.castView(view, R.id.group_top_title, "field 'radioGroup_title'");
    view = finder.findRequiredView(source, R.id.image_goodsDetailPictureUrl, "field 'iv_show'");
    target.iv_show = finder.castView(view, R.id.image_goodsDetailPictureUrl, "field 'iv_show'");
    // These ids only need the click route and have no matching field, so the found view is used
    // only for setOnClickListener. The views here include the floating button, the two title tabs,
    // spec, cart, pay, the three bottom actions and the coupon button.
    view = finder.findRequiredView(source, R.id.floating, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_goods_01, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_goods_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_choose_spec, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_add_cart, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_pay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bottom_click_01, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bottom_click_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bottom_click_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_get_coupon, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields set in bind, and no others. The screen's onDestroy calls this
   * through ButterKnife.unbind, and the image callback checks iv_show for null afterwards.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.toolbar = null;
    target.scrollView = null;
    target.tv_cart = null;
    target.collect = null;
    target.content = null;
    target.spiteLine = null;
    target.v_empty = null;
    target.lvHeader = null;
    target.ll_content = null;
    target.ll_status = null;
    target.bgaBanner = null;
    target.ll_detail = null;
    target.radioGroup_title = null;
    target.iv_show = null;
  }
}
