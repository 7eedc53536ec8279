/*
 * Wires ColorResultActivity to its layout. bind looks up eight views by resource id and casts each
 * into the matching field of the target. It also hooks six clickable views to the single
 * target.OnClick method, which tells them apart by view id. unbind clears the same eight fields so
 * the activity stops holding those views. bind has to run once the target's views exist, because
 * every lookup is made against source.
 */
package com.mall.smzj.Color;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class ColorResultActivity$$ViewBinder<T extends ColorResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_like, "field 'gridView_like'");
    // castView casts the found view to the type of the target field, so a layout view of a
    // different class fails here instead of at first use.
    target.gridView_like = finder.castView(view, R.id.gridview_like, "field 'gridView_like'");
    view = finder.findRequiredView(source, R.id.gridview_no_like, "field 'gridView_no_like'");
    target.gridView_no_like = finder.castView(view, R.id.gridview_no_like, "field 'gridView_no_like'");
    view = finder.findRequiredView(source, R.id.gridview_keyword, "field 'gridView_keyword'");
    target.gridView_keyword = finder.castView(view, R.id.gridview_keyword, "field 'gridView_keyword'");
    view = finder.findRequiredView(source, R.id.recycle_img_02, "field 'recyclerView_02'");
    target.recyclerView_02 = finder.castView(view, R.id.recycle_img_02, "field 'recyclerView_02'");
    view = finder.findRequiredView(source, R.id.recycle_img_03, "field 'recyclerView_03'");
    target.recyclerView_03 = finder.castView(view, R.id.recycle_img_03, "field 'recyclerView_03'");
    view = finder.findRequiredView(source, R.id.recycle_img_04, "field 'recyclerView_04'");
    target.recyclerView_04 = finder.castView(view, R.id.recycle_img_04, "field 'recyclerView_04'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.text_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.scrollow_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollow_view, "field 'scrollView'");
    // The click-only views are not stored. Each gets its own DebouncingOnClickListener, which
    // filters rapid repeat clicks, and every listener forwards the clicked view so OnClick can
    // switch on its id.
    view = finder.findRequiredView(source, R.id.text_save_line, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_save, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_img02_more, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_img03_more, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_img04_more, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gridView_like = null;
    target.gridView_no_like = null;
    target.gridView_keyword = null;
    target.recyclerView_02 = null;
    target.recyclerView_03 = null;
    target.recyclerView_04 = null;
    target.tv_result = null;
    target.scrollView = null;
  }
}
