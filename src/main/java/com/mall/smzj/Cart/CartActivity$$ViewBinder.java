/*
 * Connects CartActivity's annotated fields and its OnClick handler to views in the inflated
 * layout. bind looks up each required view by id, casts it into the matching field, and attaches
 * debounced click listeners that all forward to the one OnClick method, which tells the views
 * apart by id. unbind clears only the fields, not the listeners.
 */
package com.mall.smzj.Cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.recycle_cart_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_cart_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkBox' and method 'OnClick'");
    target.checkBox = finder.castView(view, R.id.check_all, "field 'checkBox'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_all_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.text_all_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.text_jiesuan, "field 'tv_jiesuan' and method 'OnClick'");
    target.tv_jiesuan = finder.castView(view, R.id.text_jiesuan, "field 'tv_jiesuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_type0, "field 'll_0'");
    target.ll_0 = finder.castView(view, R.id.linear_type0, "field 'll_0'");
    view = finder.findRequiredView(source, R.id.linear_type1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.linear_type1, "field 'll_1'");
    view = finder.findRequiredView(source, R.id.fragment_cart_top, "field 'fm_top'");
    target.fm_top = finder.castView(view, R.id.fragment_cart_top, "field 'fm_top'");
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_play' and method 'OnClick'");
    target.tv_play = finder.castView(view, R.id.text_toolbor_right, "field 'tv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The delete and collect buttons get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.text_cart_delete, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cart_add_collect, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the nine bound fields drops the activity's references to its views, so any later
    // code that touches them would meet null.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.checkBox = null;
    target.tv_price = null;
    target.tv_jiesuan = null;
    target.ll_0 = null;
    target.ll_1 = null;
    target.fm_top = null;
    target.tv_play = null;
  }
}
