/*
 * Static helpers for screen facts and for rendering views into bitmaps. All sizes come from the
 * Context's Resources. The three bitmap methods use different sources: the view's draw method at
 * its current size, the legacy drawing cache, and a bitmap tall enough for a NestedScrollView's
 * whole content.
 */
package com.mall.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

public class ScreenUtil {

    /**
     * 是否平板（大屏）
     */
    public static boolean isPad(Context context) {
        // Only the size bits are compared, so both large and xlarge screens count as pads.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 5 dp at density 1.5 is 7.5
        // and becomes 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把View画成Bitmap
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 通过系统的绘图缓存得到View的Bitmap
     */
    public static Bitmap loadBitmapFromViewBySystem(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The cache is copied before it is destroyed, so the returned bitmap stays valid.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 滚动视图的完整内容截图
     */
    public static Bitmap getBitmapByView(NestedScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Child heights are summed because the scroll view's own height covers only the
            // visible part.
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
