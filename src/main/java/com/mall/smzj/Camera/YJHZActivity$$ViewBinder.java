/*
 * Wires YJHZActivity's layout to its fields. bind looks up views by id, casts fourteen of them and
 * stores them on the activity's fields, and gives eleven views a click listener, all routed to the
 * one OnClick method. bind must run after the activity's layout is set, because every lookup here
 * is required.
 */
package com.mall.smzj.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.smzj.R;

public class YJHZActivity$$ViewBinder<T extends com.mall.smzj.Camera.YJHZActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts how views are found in source; target is final so the anonymous listeners
   * below can call it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description text when the id is absent from
    // source, so the third argument exists for error messages. castView likewise reports a view
    // whose type does not match the field.
    view = finder.findRequiredView(source, R.id.recycle_yjhz, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_yjhz, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.poly_yjhz, "field 'poly'");
    target.poly = finder.castView(view, R.id.poly_yjhz, "field 'poly'");
    view = finder.findRequiredView(source, R.id.image_tuya, "field 'view_tuya'");
    target.view_tuya = finder.castView(view, R.id.image_tuya, "field 'view_tuya'");
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fm_content'");
    target.fm_content = finder.castView(view, R.id.fragment_content, "field 'fm_content'");
    view = finder.findRequiredView(source, R.id.fragment_play, "field 'fm_play'");
    target.fm_play = finder.castView(view, R.id.fragment_play, "field 'fm_play'");
    view = finder.findRequiredView(source, R.id.image_bottom, "field 'iv_bottom'");
    target.iv_bottom = finder.castView(view, R.id.image_bottom, "field 'iv_bottom'");
    // Here the description names both the field and OnClick, since this one lookup feeds both the
    // field assignment and the listener.
    view = finder.findRequiredView(source, R.id.text_qbplay_01, "field 'tv_light' and method 'OnClick'");
    target.tv_light = finder.castView(view, R.id.text_qbplay_01, "field 'tv_light'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // re-enable has run on the main thread. The flag is shared across these listeners, so two
    // quick taps on different buttons count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so OnClick must tell the buttons apart by the
        // view's id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_touming, "field 'tv_touming' and method 'OnClick'");
    target.tv_touming = finder.castView(view, R.id.text_qbplay_touming, "field 'tv_touming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_03, "field 'tv_suofang' and method 'OnClick'");
    target.tv_suofang = finder.castView(view, R.id.text_qbplay_03, "field 'tv_suofang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_04, "field 'tv_eraser' and method 'OnClick'");
    target.tv_eraser = finder.castView(view, R.id.text_qbplay_04, "field 'tv_eraser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_my_sucai, "field 'tv_my_sucia' and method 'OnClick'");
    target.tv_my_sucia = finder.castView(view, R.id.text_qbplay_my_sucai, "field 'tv_my_sucia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_system_sucai, "field 'tv_sys_sucia' and method 'OnClick'");
    target.tv_sys_sucia = finder.castView(view, R.id.text_qbplay_system_sucai, "field 'tv_sys_sucia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two seek bars are only stored; this binder attaches no listener to them.
    view = finder.findRequiredView(source, R.id.bar_image_matrix_light, "field 'seekBar_light'");
    target.seekBar_light = finder.castView(view, R.id.bar_image_matrix_light, "field 'seekBar_light'");
    view = finder.findRequiredView(source, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
    target.seekBar_touming = finder.castView(view, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
    // From here on, views get a listener but no field, so the activity cannot reach them through a
    // field and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.text_toolbor_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_ditu, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_qbplay_05, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbor_chexiao, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls the same fourteen fields that bind set, so the activity stops holding those views; the
   * listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.poly = null;
    target.view_tuya = null;
    target.fm_content = null;
    target.fm_play = null;
    target.iv_bottom = null;
    target.tv_light = null;
    target.tv_touming = null;
    target.tv_suofang = null;
    target.tv_eraser = null;
    target.tv_my_sucia = null;
    target.tv_sys_sucia = null;
    target.seekBar_light = null;
    target.seekBar_touming = null;
  }
}
