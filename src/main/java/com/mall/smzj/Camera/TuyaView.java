/*
 * Erases pixels from a picture with finger strokes, leaving transparent holes where the user
 * drags. setImages must run after layout, since it scales the picture to the view's current size.
 * It must also run before any touch, because the stroke code writes to the canvas and path list it
 * creates. Each stroke is previewed live in onDraw, then on release it is burned into the scaled
 * bitmap and remembered. undo and redo rebuild the picture from a freshly scaled copy by replaying
 * the remembered strokes.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mall.smzj.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class TuyaView extends View {
    private Paint mPaint;//画笔
    private Bitmap mBitmap = null;
    /**
     * Kept unscaled so that redo can restore the picture.
     */
    private Bitmap mSource = null;//擦除前的原图
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    private float mX, mY;
    /**
     * Minimum movement in pixels, on either axis, before a new curve segment is added.
     */
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Static, so one list is shared by every TuyaView instance, and each call to init on any of
     * them replaces it.
     */
    private static List<DrawPath> savePath;
    private DrawPath dp;
    private boolean isPlay = true;
    private boolean isHide = true;

    public TuyaView(Context c) {
        super(c);
    }

    public TuyaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    //设置背景图片
    public void setImages(Bitmap bitmap) {
        int vWidth = getWidth();
        int vHeight = getHeight();
        if (bitmap != null) {

            this.mSource = bitmap;
            this.mBitmap = resizeBitmap(bitmap, vWidth, vHeight);
            mCanvas = new Canvas(mBitmap);
            init();
            invalidate();

        }
    }


    /**
     * Creates the paints only once, but starts a new, empty stroke history for each picture set.
     */
    private void init() {
        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        }
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);//抗锯齿
            mPaint.setStyle(Paint.Style.STROKE);//设置为空心
            // DST_OUT with an opaque stroke removes the destination pixels under it, which turns
            // the bitmap transparent along the path.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//去除交集部分
            mPaint.setStrokeJoin(Paint.Join.ROUND);//设置圆角
            mPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆脚
            mPaint.setStrokeWidth(45);//画笔宽度

            BlurMaskFilter mf = new BlurMaskFilter(2, BlurMaskFilter.Blur.INNER);//滤镜
            mPaint.setMaskFilter(mf);
        }
        //预存储画笔路径
        savePath = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);//背景颜色

        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);//显示旧的画布
        }
        if (mPath != null) {
            // 实时的显示
            canvas.drawPath(mPath, mPaint);//绘图
        }

        // The cursor image follows the stroke point. mY already sits 100 above the finger, so the
        // image's top edge is 200 above it and its left edge 10 left of the stroke.
        if (isHide)
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_xpc), mX - 10, mY - 100, new Paint(Paint.DITHER_FLAG));
    }

    private void touch_start(float x, float y) {
        // Strokes are drawn 100 pixels above the touch so the finger does not hide them;
        // touch_move applies the same offset.
        mPath.moveTo(x, y - 100);
        mX = x;
        mY = y - 100;
    }

    private void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - (y - 100));
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The previous point is the control point and the midpoint is the end, which smooths
            // the line. From (10,50), a touch at (20,160) becomes (20,60), passes the tolerance,
            // and adds a curve ending at (15,55).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y - 100 + mY) / 2);
            mX = x;
            mY = y - 100;
        }
    }

    private void touch_up() {
        // Ends the stroke at its last point; the commit below makes the erase permanent in
        // mBitmap.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen绘制路径
        mCanvas.drawPath(mPath, mPaint);
        // 保存绘制路径
        savePath.add(dp);

        // Clearing mPath stops onDraw from drawing the live preview, which is now part of the
        // bitmap.
        mPath = null;
    }

    //撤销的核心思想就是将画布清空，
    //将保存下来的Path路径最后一个移除掉，
    //重新将路径画在画布上面。
    public void undo(Bitmap bitmap) {
        int vWidth = getWidth();
        int vHeight = getHeight();
        if (null != savePath && savePath.size() > 0) {
            //移除最后一个path,相当于出栈操作
            savePath.remove(savePath.size() - 1);
            // With a null bitmap, the last stroke is still dropped from the history, but the
            // picture is not redrawn.
            if (bitmap != null) {
                mBitmap = resizeBitmap(bitmap, vWidth, vHeight);
                redrawOnBitmap();
            }
        }
    }

    private void redrawOnBitmap() {
        // A freshly scaled bitmap has no strokes, so pointing the canvas at it and replaying the
        // list gives the picture without the removed stroke.
        mCanvas.setBitmap(mBitmap);// 重新设置画布，相当于清空画布
        for (DrawPath drawPath : savePath) {
            mCanvas.drawPath(drawPath.path, drawPath.paint);// 把所有的路径重新画一遍
        }
        invalidate();
    }

    //清空所有保存的路径并重新绘制
    public void redo() {
        // Does nothing when no stroke is stored; otherwise it drops them all and rebuilds from the
        // unscaled source.
        if (null != savePath && savePath.size() > 0) {
            savePath.clear();
            mBitmap = resizeBitmap(mSource, getWidth(), getHeight());
            redrawOnBitmap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                dp = new DrawPath();//new出绘制路径
                dp.path = mPath;
                dp.paint = mPaint;
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        // Returning false on ACTION_DOWN usually means the view receives no further events for
        // that gesture, although the down event itself has already started a path.
        return isPlay;
    }

    //绘制路径及其画笔
    private class DrawPath {
        public Path path;
        public Paint paint;
    }


    /*
    使用Matrix对Bitmap进行缩放的核心方法是 createBitmap(Src,x,y,w,h,matrix,true);
    在这个核心方法中，需要传递一个matrix，通过对原始的Bitmap用Matrix的缩放，
          然后使用Bitmap的 createBitmap方法创建缩放后的新Bitmap
    */
    public Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix();

        // Each axis is scaled on its own, so the aspect ratio is not kept: a 1000x500 bitmap in a
        // 500x500 view gives factors 0.5 and 1.0 and a 500x500 result.
        float scaleWidth = newWidth / (float) width;
        float scaleHeight = newHeight / (float) height;
        //通过矩阵的映射得到指定于手机分辨率匹配的尺寸
        matrix.postScale(scaleWidth, scaleHeight);

        //从bm原图像中得到和matrix矩阵匹配的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
