/*
 * Connects SearchActivity to its inflated layout. bind looks up each view by resource id and casts
 * it into the matching field of the target. For clickable views it also attaches a listener that
 * forwards the click to the target's handler method. unbind later clears the fields again. Every
 * lookup is required, so bind can only succeed once the layout holding all these ids has been set
 * on the target.
 */
package com.mall.smzj.Search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * ButterKnife finds this class from the target's class name plus the $$ViewBinder suffix when
 * SearchActivity calls ButterKnife.bind(this).
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string if the id is absent,
    // so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'");
    target.ev_content = finder.castView(view, R.id.edit_search, "field 'ev_content'");
    view = finder.findRequiredView(source, R.id.image_camera, "field 'iv_camera' and method 'Clicked_Camera'");
    target.iv_camera = finder.castView(view, R.id.image_camera, "field 'iv_camera'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_Camera(p0);
      }
    });
    // The image_clearn view goes to Clicked_delete, which empties the search box. The
    // image_search_delete view below goes to Clicked_Clearn, which asks to wipe the history.
    view = finder.findRequiredView(source, R.id.image_clearn, "field 'iv_clearn' and method 'Clicked_delete'");
    target.iv_clearn = finder.castView(view, R.id.image_clearn, "field 'iv_clearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_delete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_search_delete, "field 'iv_delete' and method 'Clicked_Clearn'");
    target.iv_delete = finder.castView(view, R.id.image_search_delete, "field 'iv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_Clearn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout_history, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowlayout_history, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.flowlayout_keyword, "field 'flowLayout_keyword'");
    target.flowLayout_keyword = finder.castView(view, R.id.flowlayout_keyword, "field 'flowLayout_keyword'");
    view = finder.findRequiredView(source, R.id.Linear_history, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.Linear_history, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.image_show_all, "field 'img_show_all' and method 'Clicked_ShowAll'");
    target.img_show_all = finder.castView(view, R.id.image_show_all, "field 'img_show_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_ShowAll(p0);
      }
    });
    // The cancel text gets only a click binding and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.text_click_cancel, "method 'Clicked_Cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked_Cancel(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight bound fields are nulled; the click listeners stay attached to their views.
    target.ev_content = null;
    target.iv_camera = null;
    target.iv_clearn = null;
    target.iv_delete = null;
    target.mFlowLayout = null;
    target.flowLayout_keyword = null;
    target.ll_layout = null;
    target.img_show_all = null;
  }
}
