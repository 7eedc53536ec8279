/*
 * Sets an activity's status bar color from a color resource and chooses dark or light status bar
 * icons. It does nothing below API 23, the level that added SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 */
package com.mall.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色与文字颜色
     *
     * @param dark    状态栏文字是否深色
     * @param colorId 状态栏颜色资源
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int colorId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the draws-background flag set for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        View decorView = window.getDecorView();
        // Existing visibility flags are kept, and only the light-bar bit is toggled.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
