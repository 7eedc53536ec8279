/*
 * Shows a bitmap warped by a four-corner perspective matrix, inside a 100-pixel offset, with
 * adjustable brightness and alpha. The user can drag the corners or erase pixels.
 * initBitmapAndMatrix must run first: it stores the bitmap, builds the paints, an eraser canvas
 * over the bitmap, and the matrix that maps src to dst. onTouchEvent then either moves a dst
 * corner and rebuilds the matrix through resetPolyMatrix, or strokes an eraser path into the
 * bitmap in bitmap coordinates. onDraw paints the warped bitmap and a handle at each mapped
 * corner.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mall.base.App;

public class SetPolyToPolyD3 extends View {
    private int screen_height,screen_width, testPoint;
    private Context context;
    private Bitmap mBitmap;
    private Paint pointPaint;
    private Paint pointPaint2;
    private Paint mEraserPaint;
    private Matrix mPolyMatrix;
    /**
     * Each array holds four x,y pairs in the order top-left, top-right, bottom-right, bottom-left;
     * keepDst holds corners waiting for the next initBitmapAndMatrix.
     */
    private float src[], dst[], keepDst[];
    private boolean isPlay,isEraser;//是否播放，是否橡皮涂色
    /**
     * light runs 0..255 and becomes a colour offset of light-127 in onDraw; touming is the
     * bitmap's paint alpha; triggerRadius is the allowed per-axis distance for grabbing a corner.
     */
    private int light,touming,triggerRadius=160;

    public SetPolyToPolyD3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.screen_height = App.ScreenHeight;
        this.screen_width = App.ScreenWidth;
        this.testPoint = 4;
        this.isPlay = true;
        this.isEraser=false;
        this.light=128;
        this.touming=255;
        this.src = new float[8]; //原始的四点
        this.dst = new float[8];  //变换后的四点
        this.context = context;
    }
    public SetPolyToPolyD3(Context context) {
        this(context, null);
        this.context = context;
    }
    public SetPolyToPolyD3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }


    /**
     * 是否隐藏按钮
     */
    public void setHide(boolean isHide){
        // pointPaint2 only exists after initBitmapAndMatrix, so without a bitmap the call does
        // nothing.
        if(mBitmap==null){
            return;
        }
        if(isHide){
            pointPaint2.setAlpha(0);
        } else{
            pointPaint2.setAlpha(50);
        }
        invalidate();
    }
    /**
     * 设置当前能不能移动
     */
    public void setIsPlay(boolean isPlay){
        this.isPlay=isPlay;
    }
    public boolean getIsPlay(){
        return this.isPlay;
    }
    /**
     * 设置能不能擦除
     */
    public void setIsEraser(boolean isEraser){
        this.isEraser=isEraser;
    }
    /**
     * 设置亮度
     */
    public void setViewLight(int lightNum) {
        this.light=lightNum;
        invalidate();
    }
    /**
     * 设置透明度
     */
    public void setViewTrans(int transNum) {
        this.touming=transNum;
        invalidate();
    }
    /**
     * 获取biamtp
     */
    public Bitmap getViewBitmap(){
        return this.mBitmap;
    }
    /**
     * 获取当前显示的画面（变换后的图片）
     */
    public Bitmap getBitmap(){
        // Renders the whole view into a new ARGB bitmap, including the 100-pixel offset and the
        // corner handles.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
    /**
     * 获取变换后的四点
     */
    public float[] getDst(){
        return this.dst;
    }
    /**
     * 设置变换后的四点，下次initBitmapAndMatrix时沿用
     */
    public void setDst(float[] dst){
        if (mBitmap != null) {
            // The corners are only stored; the next initBitmapAndMatrix applies them after its own
            // reset, so they replace the default corners. The call is ignored before any bitmap is
            // set.
            this.keepDst = dst;
        }
    }


    /**
     * 设置要操作的bitmap，并初始化画笔和变换矩阵
     *
     */
    public void initBitmapAndMatrix(Bitmap setBitmap) {
        if(setBitmap==null){
            return;
        }
        this.mBitmap=setBitmap;
        int width = mBitmap.getWidth(); //原始宽
        int height = mBitmap.getHeight(); //原始高
        //原图四点
        float src[] = {0,0, width, 0, width, height, 0, height};
        //缩放四点
        float dst[] = {0, 0, width, 0, width, height, 0, height};

        this.src = src.clone();
        // src and dst start equal, so the first matrix is the identity.
        this.dst = dst.clone();

        //初始化控制点画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(30);
        pointPaint.setColor(Color.parseColor("#FFFFFF"));
        pointPaint.setTextSize(30);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);

        pointPaint2 = new Paint ();
        pointPaint2.setAntiAlias(true);
        pointPaint2.setStrokeWidth(60);
        pointPaint2.setColor(Color.parseColor("#40000000"));
        pointPaint2.setStrokeCap(Paint.Cap.ROUND);

        //抹除画笔
        mEraserPaint = new Paint();
        mEraserPaint.setAlpha(0);
        // DST_IN with an alpha-0 paint multiplies the existing pixels by zero alpha, so stroked
        // areas become transparent. Because mCanvas wraps mBitmap, erasing changes that bitmap in
        // place, and Canvas(Bitmap) needs a mutable bitmap.
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mEraserPaint.setAntiAlias(true);
        mEraserPaint.setDither(true);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeWidth(60);
        mPath = new Path();
        mCanvas = new Canvas(mBitmap);

        //初始化变换矩阵
        mPolyMatrix = new Matrix();
        mPolyMatrix.setPolyToPoly(this.src, 0, this.dst, 0, 4);
        invalidate();
        // setTestPoint puts dst back on the bitmap's corners; keepDst, when set, then overrides
        // them.
        setTestPoint();
        if (keepDst != null) {
            this.dst = keepDst;
            keepDst = null;
            resetPolyMatrix();
        }
    }


    private float mX, mY;
    private Path mPath;
    private Canvas mCanvas;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        //橡皮擦：触摸点换算到图片上（去掉绘制时的100偏移和变换）
        float[] point = {x - 100, y - 100};
        if(isEraser){
            Matrix inverse = new Matrix();
            mPolyMatrix.invert(inverse);
            inverse.mapPoints(point);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(isEraser){
                    touch_start(point[0], point[1]);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(isEraser){
                    touch_move(point[0], point[1]);
                }
                else {
                    // Raw view coordinates are compared with dst, and the first corner within 160
                    // on both axes wins. Example: a touch at (250,120) against the corner (100,0)
                    // gives differences of 150 and 120, so that corner moves to (160,30). When no
                    // corner matches, the matrix is still rebuilt from the unchanged dst.
                    for (int i = 0; i < 8; i += 2) { //判断是不是在控制点的区域内
                        if (Math.abs(x - dst[i]) <= triggerRadius &&
                                Math.abs(y - dst[i + 1]) <= triggerRadius) {

                            dst[i] = x-90;
                            dst[i + 1] = y-90;
                            break;
                        }
                    }
                    //重新设置变换矩阵并重绘
                    resetPolyMatrix();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(isEraser){
                    touch_up();
                    invalidate();
                }

                break;
        }
        // Returning false on ACTION_DOWN stops later events of that gesture from arriving, so
        // dragging and erasing both need isPlay set.
        return isPlay;
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        mCanvas.drawPath(mPath, mEraserPaint);
    }
    private  void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under 4 pixels on both axes are skipped. quadTo curves toward the midpoint to
        // smooth the stroke, and the whole path is drawn again each time.
        if (dx >= 4 || dy >= 4) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
            mCanvas.drawPath(mPath, mEraserPaint);
        }
    }

    private void touch_up() {
        // mPath is never reset, so it gathers every stroke made since initBitmapAndMatrix; each
        // moveTo starts a new contour.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mEraserPaint);
    }


    /**
     * 设置变换矩阵
     */
    public void resetPolyMatrix() {
        if(mBitmap==null){
            return;
        }
        // setPolyToPoly with four points solves a full perspective mapping, carrying each src
        // corner onto its dst corner.
        mPolyMatrix.reset();
        mPolyMatrix.setPolyToPoly(src, 0, dst, 0, 4);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(mBitmap==null){
            return;
        }

        canvas.translate(100,100);
        Paint transparentPainer = new Paint();
        transparentPainer.setStyle(Paint.Style.STROKE);
        transparentPainer.setAlpha(this.touming);
        //亮度调整矩阵
        ColorMatrix cM = new ColorMatrix();
        // Adds the same offset to R, G and B: light 128 gives +1, light 255 gives +128, and light
        // 0 gives -127.
        int brightness = this.light - 127;
        cM.set(new float[]{
                 1, 0, 0, 0, (float)brightness,
                 0, 1, 0, 0, (float)brightness,
                 0, 0, 1, 0, (float)brightness,
                 0, 0, 0, 1, 0});
        transparentPainer.setColorFilter(new ColorMatrixColorFilter(cM));
        //开始画原图
        canvas.drawBitmap(mBitmap, mPolyMatrix,transparentPainer);

        //开始画原点
        float newDst[] = new float[8];

        // Maps the src corners through the matrix so each handle sits where the bitmap's corner is
        // drawn; the dot is raised 10 pixels.
        mPolyMatrix.mapPoints(newDst, src);//获取映射结果保存到newDst
        //画第一个点
        canvas.drawPoint(newDst[0],newDst[1]-10,pointPaint2);
        canvas.drawText("",newDst[0],newDst[1],pointPaint);
        //画第二个点
        canvas.drawPoint(newDst[2],newDst[3]-10,pointPaint2);
        canvas.drawText("",newDst[2],newDst[3],pointPaint);
        //画第三个点
        canvas.drawPoint(newDst[4],newDst[5]-10,pointPaint2);
        canvas.drawText("",newDst[4],newDst[5],pointPaint);
        //画第四个点
        canvas.drawPoint(newDst[6],newDst[7]-10,pointPaint2);
        canvas.drawText("",newDst[6],newDst[7],pointPaint);
    }


    /*重置控制点*/
    public void setTestPoint() {
        if(mBitmap==null){
            return;
        }
        // testPoint is only clamped to 0..4 here and is not read anywhere else.
        if (testPoint > 4 || testPoint < 0) {
            testPoint = 4;
        }
        int width = mBitmap.getWidth(); //原始宽
        int height = mBitmap.getHeight(); //原始高
        //缩放四点
        float dst[] = {0, 0, width, 0, width, height, 0, height};
        // A new array replaces dst, so an array returned earlier by getDst no longer follows the
        // view.
        this.dst = dst.clone();
        //重新设置变换矩阵并重绘
        resetPolyMatrix();
        invalidate();
    }
}
