/*
 * Static bitmap helpers: a blocking Glide load by URL, two ways to draw into a new ARGB_8888
 * bitmap sized to a background, and a crop that trims the transparent margin around a sticker. The
 * two compose methods always draw into a fresh bitmap and read their inputs only as sources.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

public class BitmapUtil {

    /**
     * Blocks the calling thread until Glide delivers the bitmap. A load failure or an interruption
     * is logged and returns null, so callers must check the result.
     */
    public static Bitmap getBitmapByUrl(Context context, String path) {
        FutureTarget<Bitmap> futureTarget =
                Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .submit();
        Bitmap bitmap = null;
        try {
            bitmap = futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 两个bitmap叠加
     *
     * @param backBmp：作为背景图
     * @param frontBmp：作为贴纸水平居中绘制于背景图之上
     * @return
     */
    public static Bitmap getOverlayBitmap(Bitmap backBmp, Bitmap frontBmp) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int frontWidth = frontBmp.getWidth();
        int backWidth = backBmp.getWidth();
        // The output always takes the background's size, so the front image never enlarges it.
        Bitmap bmp = Bitmap.createBitmap(backWidth, backBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(backBmp, 0, 0, paint);
        //偏移处理
        canvas.drawBitmap(frontBmp, -((frontWidth - backWidth) / 2), 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        return bmp;
    }

    /**
     * 按背景图大小新建画布，只绘制前景图
     *
     * @param backBmp：提供画布尺寸
     * @param frontBmp：绘制于画布左上角
     * @return
     */
    public static Bitmap getOverlayBitmap2(Bitmap backBmp, Bitmap frontBmp) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Bitmap bmp = Bitmap.createBitmap(backBmp.getWidth(), backBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(frontBmp, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        return bmp;
    }

    /**
     * 裁减掉周围透明像素
     *
     * @param bitmap
     * @return
     */
    public static Bitmap cutStickerBitmap(Bitmap bitmap) {
        // Start time for the duration logged just before returning.
        Calendar calendar = Calendar.getInstance();
        int startX = 0;
        int startY = 0;
        //获取图片实际大小后，裁减空边部分
        int minX = 0;
        int maxX = bitmap.getWidth() - 1;
        // minY starts at the height as a marker meaning no opaque pixel has been seen yet; if no
        // scan replaces it, the height check below restores the full height.
        int minY = bitmap.getHeight();//未找到不透明像素前
        int maxY = 0;
        // Walks right from the centre column. Each column is scanned top-down to its first opaque
        // pixel, which updates minY. The first column with no opaque pixel, or one only in the
        // last row, becomes maxX, so a fully transparent column inside the sticker also ends the
        // scan.
        for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
            //从y方向开始扫
            int y = 0;
            for (; y < bitmap.getHeight(); y++) {
                //只要当前像素点不是透明像素，说明还没扫到边界
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (minY == bitmap.getHeight()) {
                        minY = y;
                    }
                    minY = Math.min(minY, y);
                    break;
                }
            }
            //扫到最后一行才停下，视为到达边界，结束扫描
            if (y >= bitmap.getHeight() - 1) {
                maxX = x;
                break;
            }
        }
        // Runs the same scan leftwards from the column just left of centre and sets minX to the
        // first empty column. If no column is empty, minX stays 0.
        for (int x = (bitmap.getWidth() / 2) - 1; x >= 0; x--) {
            //从y方向开始扫
            int y = 0;
            for (; y < bitmap.getHeight(); y++) {
                //只要当前像素点不是透明像素，说明还没扫到边界
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (minY == bitmap.getHeight()) {
                        minY = y;
                    }
                    minY = Math.min(minY, y);
                    break;
                }
            }
            //扫到最后一行才停下，视为到达边界，结束扫描
            if (y >= bitmap.getHeight() - 1) {
                minX = x;
                break;
            }
        }
        // Each column from minX to maxX is scanned bottom-up, stopping at minY. The lowest opaque
        // row found in any of them becomes maxY.
        for (int x = minX; x <= maxX; x++) {
            //从y方向开始扫
            for (int y = bitmap.getHeight() - 1; y >= minY; y--) {
                //只要当前像素点不是透明像素，说明还没扫到边界
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    maxY = Math.max(maxY, y);
                    break;
                }
            }
        }
        startX = (int) Math.max(minX, 0f);
        startY = (int) Math.max(minY, 0f);
        // For a 10x10 bitmap with opaque pixels in columns 3-6 and rows 2-7, the scans give minX
        // 2, maxX 7, minY 2 and maxY 7. That makes width = min(7 - 2, 10 - 2) = 5 and height =
        // min(7 - 2, 10 - 2) = 5.
        int width = Math.min(maxX - minX, bitmap.getWidth() - startX);
        int height = Math.min(maxY - minY, bitmap.getHeight() - startY);
        if (startX + width > bitmap.getWidth()) {
            startX = 0;
            width = bitmap.getWidth();
        }
        // If no opaque pixel was found, minY is still the height, so maxY - minY is negative, and
        // the crop falls back to the full height starting at row 0.
        if (startY + height > bitmap.getHeight() || height <= 0) {
            startY = 0;
            height = bitmap.getHeight();
        }
        Log.i("xx", " 运行时间 cutStickerBitmap " + (Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()));
        //对透明图进行裁减，去除多余透明像素
        return Bitmap.createBitmap(bitmap, startX, startY, width, height);
    }

}
