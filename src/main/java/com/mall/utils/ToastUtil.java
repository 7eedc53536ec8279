/*
 * Shows messages through one shared Toast, created on first use, so a new message replaces the
 * shown text instead of queuing another toast.
 */
package com.mall.utils;

import android.widget.Toast;

import com.mall.base.App;

/**
 * 使用Toast静态工具类，用于统一管理Toast显示。对Toast进行二次封装
 */

public class ToastUtil {
  private static Toast mToast;

  public static void showToast(String message) {
    // Duration is fixed when the toast is created, so later calls keep whichever length came
    // first.
    if (mToast == null) {
      mToast = Toast.makeText(App.getApplication(), message, Toast.LENGTH_SHORT);
    }
    mToast.setText(message);
    mToast.show();
  }

  public static void showLongToast(String message) {
    if (mToast == null) {
      mToast = Toast.makeText(App.getApplication(), message, Toast.LENGTH_LONG);
    }
    mToast.setText(message);
    mToast.show();
  }




}
