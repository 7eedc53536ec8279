/*
 * Custom view that draws a bitmap warped by a perspective matrix and lets the user drag control
 * points to reshape it. initBitmapAndMatrix must run first: it stores the bitmap, fills six source
 * points along the bitmap edges and six default target points, and creates the paints and the
 * matrix that the other methods use. Each touch move changes dst, resetPolyMatrix rebuilds the
 * matrix from the four corner pairs, and onDraw renders the warped bitmap plus a marker for each
 * source point mapped through that matrix.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SetPolyToPolyD4 extends View {

  private Context context;

  private Paint pointPaint2;

  private Paint pointPaint;
  private int testPoint = 6;
  /**
   * Half-width in pixels of the square around a control point that a touch must fall inside to
   * grab that point.
   */
  private int triggerRadius = 160;
  private boolean isplay = true;
  private int alpha = 255;

  // 将图片按控制点映射的 Matrix
  private Matrix mPolyMatrix;

  private Bitmap mBitmap;
  /**
   * Six x,y pairs; pairs 0, 2, 3 and 5 are the bitmap corners that drive the matrix.
   */
  private float[] src=new float[12];
  private float[] dst=new float[12];

  public SetPolyToPolyD4(Context context) {
    this(context, null);
    this.context=context;
  }

  public SetPolyToPolyD4(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    this.context=context;
  }


  public SetPolyToPolyD4(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context=context;
  }

  /**
   * Before initBitmapAndMatrix runs, pointPaint2 is still null, so the bitmap check also guards
   * the paint.
   */
  public void setHide(boolean ishide) {
    if (mBitmap == null) {
      return;
    }
    if (ishide) {
      pointPaint2.setAlpha(0);
    } else {
      pointPaint2.setAlpha(50);
    }
    invalidate();
  }

  public void setIsPlay(boolean isPlay) {
    this.isplay = isPlay;
  }

  public boolean getIsPlay() {
    return isplay;
  }

  public void setViewAlpha(int alpha) {
    this.alpha = alpha;
    invalidate();
  }

  public void initBitmapAndMatrix(Bitmap bitmap) {
    if (bitmap == null) {
     ToastUtil.showToast("图片错误");
      return;
    }
    mBitmap = bitmap;
    src = new float[] {
      0,0,
      mBitmap.getWidth()/2,0,
      mBitmap.getWidth(),0,
      mBitmap.getWidth(), mBitmap.getHeight(),
      mBitmap.getHeight()/2,mBitmap.getHeight(),
      0,mBitmap.getHeight()
    }.clone();


    // The default targets form a 450 by 600 rectangle, so the four corners stretch the bitmap to
    // that size.
    dst = new float[] {
      0,0,
      225,0,
      450,0,
      450,600,
      300,600,
      0,600
    }.clone();

    pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointPaint.setAntiAlias(true);
    pointPaint.setStrokeWidth(30);
    pointPaint.setColor(Color.parseColor("#FFFFFF"));
    pointPaint.setTextSize(30);
    pointPaint.setStyle(Paint.Style.FILL);
    pointPaint.setTextAlign(Paint.Align.CENTER);
    pointPaint2 = new Paint();
    pointPaint2.setAntiAlias(true);
    pointPaint2.setStrokeWidth(60);
    pointPaint2.setColor(Color.parseColor("#40000000"));
    pointPaint2.setStrokeCap(Paint.Cap.ROUND);
    mPolyMatrix = new Matrix();
    resetPolyMatrix();

    invalidate();
    setTestPoint();
  }


  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every action returns true, so ACTION_DOWN is consumed and the view keeps getting the MOVE
    // events of the gesture.
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // 获取用户触摸的坐标
      float x = event.getX();
      float y = event.getY();
      Log.e("-------执行了------", "onTouchEvent");
      // 找到触摸范围内的第一个控制点并移动它
      for(int i=0;i<12;i=i+2){
        if (Math.abs(x - dst[i]) <= triggerRadius && Math.abs(y-dst[i+1]) <= triggerRadius) {
          dst[i] = x-90;
          dst[i+1]=y-90;
          break;
        }
      }

      resetPolyMatrix();

      invalidate();
      return true;
    } else {

      return true;
    }
  }

  /**
   * 根据当前控制点重新设置映射
   */
  public void resetPolyMatrix() {
    if (mBitmap == null) {
      return;
    }
    // Middle points 1 and 4 are left out of the mapping, so dragging them changes dst but not the
    // warp.
    mPolyMatrix.reset();
    // 按四个角点映射（Matrix 最多四点）
    mPolyMatrix.setPolyToPoly(new float[] {src[0], src[1], src[4], src[5], src[6], src[7], src[10], src[11]}, 0,
      new float[] {dst[0], dst[1], dst[4], dst[5], dst[6], dst[7], dst[10], dst[11]}, 0, 4);
  }

  /**
   * 画映射后的图片和各控制点
   */
  @Override
  protected void onDraw(Canvas canvas) {
    if (mBitmap == null) {
      return;
    }
    // Everything drawn below is shifted 100 px right and down from the view origin.
    canvas.translate(100, 100);
    Paint paint = new Paint();
    canvas.drawBitmap(mBitmap, mPolyMatrix, paint);

    // Markers sit where the matrix sends each source point, so the middle markers follow the
    // corners rather than their own dst entries; the round-capped 60 px stroke draws a dot 10 px
    // above each point.
    float[] mapPoints = new float[12];
    mPolyMatrix.mapPoints(mapPoints,src);
    canvas.drawPoint(mapPoints[0], mapPoints[1] - 10 , pointPaint2);
    canvas.drawText("", mapPoints[0] ,mapPoints[1], this.pointPaint);
    canvas.drawPoint(mapPoints[2], mapPoints[3] - 10 , pointPaint2);
    canvas.drawText("", mapPoints[2] ,mapPoints[3], this.pointPaint);
    canvas.drawPoint(mapPoints[4], mapPoints[5] - 10 , pointPaint2);
    canvas.drawText("", mapPoints[4] ,mapPoints[5], this.pointPaint);
    canvas.drawPoint(mapPoints[6], mapPoints[7] - 10 , pointPaint2);
    canvas.drawText("", mapPoints[6] ,mapPoints[7], this.pointPaint);
    canvas.drawPoint(mapPoints[8], mapPoints[9] - 10 , pointPaint2);
    canvas.drawText("", mapPoints[8] ,mapPoints[9], this.pointPaint);
    canvas.drawPoint(mapPoints[10], mapPoints[11] - 10 , pointPaint2);
    canvas.drawText("", mapPoints[10] ,mapPoints[11], this.pointPaint);

  }


  /**
   * 将控制点恢复到初始位置
   */
  public void setTestPoint() {
    if (mBitmap == null) {
      return;
    }
    testPoint = (testPoint > 6 || testPoint < 0) ? 6 : testPoint;
    // Restores the default rectangle, while the bitmap and src stay as they were.
    dst = new float[] {
      0, 0,
      225, 0,
      450, 0,
      450, 600,
      300,600,
      0, 600
    }.clone();
    resetPolyMatrix();
    invalidate();
  }
}
