/*
 * Binds Image2DActivity's views by ID into its fields with ButterKnife and routes clicks on ten
 * views to its single OnClick method. bind looks up each ID on source, casts the view to the
 * field's type and stores it, reusing one local view variable for each step. unbind clears the
 * same thirteen fields. Views bound only for clicks have no field, so unbind never touches them.
 */
package com.mall.smzj.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;
import com.mall.utils.SetPolyToPolyD3;

public class Image2DActivity$$ViewBinder<T extends Image2DActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source must already contain every listed ID. findRequiredView throws with the quoted
   * description when an ID is absent, and castView throws with it when the view has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the type of the target field, so R.id.poly must be a SetPolyToPolyD3 in the
    // layout.
    view = finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'");
    target.setPolyToPoly = finder.castView(view, R.id.poly, "field 'setPolyToPoly'");
    view = finder.findRequiredView(source, R.id.recycle_2dplay, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_2dplay, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rg_2d, "field 'group'");
    target.group = finder.castView(view, R.id.rg_2d, "field 'group'");
    // One lookup serves both the field and the click handler, and the description names both uses
    // so a failure message points at each.
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
    // DebouncingOnClickListener drops clicks on every debounced view until the main thread
    // re-enables them, so a fast double tap calls OnClick once. OnClick receives the clicked view
    // and has to tell the views apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_show, "field 'iv_show' and method 'OnClick'");
    target.iv_show = finder.castView(view, R.id.image_show, "field 'iv_show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_top, "field 'iv_top'");
    target.iv_top = finder.castView(view, R.id.image_top, "field 'iv_top'");
    view = finder.findRequiredView(source, R.id.bar_image2d_light, "field 'seekBar_light'");
    target.seekBar_light = finder.castView(view, R.id.bar_image2d_light, "field 'seekBar_light'");
    view = finder.findRequiredView(source, R.id.bar_image2d_size, "field 'seekBar_size'");
    target.seekBar_size = finder.castView(view, R.id.bar_image2d_size, "field 'seekBar_size'");
    view = finder.findRequiredView(source, R.id.text_2dplay_01, "field 'tv_light' and method 'OnClick'");
    target.tv_light = finder.castView(view, R.id.text_2dplay_01, "field 'tv_light'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_2dplay_02, "field 'tv_size' and method 'OnClick'");
    target.tv_size = finder.castView(view, R.id.text_2dplay_02, "field 'tv_size'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_search'");
    target.ev_search = finder.castView(view, R.id.edit_search, "field 'ev_search'");
    view = finder.findRequiredView(source, R.id.fragment_img, "field 'fm_img'");
    target.fm_img = finder.castView(view, R.id.fragment_img, "field 'fm_img'");
    view = finder.findRequiredView(source, R.id.text_click_zhedang, "field 'tv_zhedang' and method 'OnClick'");
    target.tv_zhedang = finder.castView(view, R.id.text_click_zhedang, "field 'tv_zhedang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Click-only views: each is looked up and given a listener but not stored, so the activity
    // reaches it only through the View passed to OnClick.
    view = finder.findRequiredView(source, R.id.text_source, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_2dplay_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_2dplay_04, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_2dplay_05, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_2d_tuijian, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind so the activity stops holding those views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.setPolyToPoly = null;
    target.recyclerView = null;
    target.group = null;
    target.tv_right = null;
    target.iv_show = null;
    target.iv_top = null;
    target.seekBar_light = null;
    target.seekBar_size = null;
    target.tv_light = null;
    target.tv_size = null;
    target.ev_search = null;
    target.fm_img = null;
    target.tv_zhedang = null;
  }
}
