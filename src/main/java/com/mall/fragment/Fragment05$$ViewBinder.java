/*
 * Connects the fragment's layout to its fields and click handlers. bind looks up each view by id
 * in source through the Finder, stores five of them in fields on target, and gives clickable views
 * a listener that forwards to target.OnMenuClick or target.OnClick. Which views go to which method
 * follows the id lists in the fragment's two @OnClick annotations. unbind clears only the five
 * stored fields and leaves every click listener attached, so it is meant to run after bind on the
 * same target.
 */
package com.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.mall.utils.RoundRectLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Generic in T so the same binder can serve Fragment05 or a subclass of it. It writes the
 * fragment's package-private fields directly, which is why it sits in the fragment's package.
 */
public class Fragment05$$ViewBinder<T extends Fragment05> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than view, so
    // reassigning view does not affect listeners that were already attached.
    View view;
    // findRequiredView fails with the quoted description if source has no view with this id. A
    // layout missing any id here makes bind stop before the later fields are set.
    view = finder.findRequiredView(source, R.id.text_my_setting, "field 'tv_setting' and method 'OnMenuClick'");
    // castView converts the found view to the field's declared type and reports the quoted field
    // name if that conversion fails.
    target.tv_setting = finder.castView(view, R.id.text_my_setting, "field 'tv_setting'");
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables itself,
    // so a quick double tap starts one action instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and OnMenuClick switches on its id to choose what to open.
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_my_message, "field 'tv_message' and method 'OnMenuClick'");
    target.tv_message = finder.castView(view, R.id.text_my_message, "field 'tv_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_my_head, "field 'iv_head' and method 'OnMenuClick'");
    target.iv_head = finder.castView(view, R.id.image_my_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    // The refresh layout and the rounded head container are stored without a listener. The
    // fragment attaches its own refresh listener in onCreateView.
    target.smartRefreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.refreshLayout, "field 'smartRefreshLayout'"), R.id.refreshLayout, "field 'smartRefreshLayout'");
    target.rectLayout = finder.castView(finder.<View>findRequiredView(source, R.id.round_head, "field 'rectLayout'"), R.id.round_head, "field 'rectLayout'");
    // From here on, views only receive click listeners and are not stored, because the fragment
    // declares no fields for them.
    view = finder.findRequiredView(source, R.id.text_order_all, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnClick turns the clicked order entry's id into a tab index before opening the order
        // screen.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_order_01, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_order_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_order_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_order_04, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Although it shares the order-row id pattern, text_order_05 goes to OnMenuClick, not OnClick,
    // and so never receives a tab index.
    view = finder.findRequiredView(source, R.id.text_order_05, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_my_invitationcode, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_my_01, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_my_02, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_my_03, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_my_04, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_click_1, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_click_2, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_click_3, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_click_4, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_click_5, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_click_6, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_click_7, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    // This is the last lookup. Any id added to either @OnClick list on the fragment needs a
    // matching block like this one.
    view = finder.findRequiredView(source, R.id.my_click_resoure, "method 'OnMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are nulled. Views bound just for clicks keep listeners that still
    // reference target.
    target.tv_setting = null;
    target.tv_message = null;
    target.iv_head = null;
    target.smartRefreshLayout = null;
    target.rectLayout = null;
  }
}
