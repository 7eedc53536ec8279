/*
 * Draws a filled white disc with four blue concentric rings and tilts it in 3D toward the touch
 * point. Down and move events turn the touch offset from the view centre into angles about X and
 * Y, clamped to at most 15 degrees either way, and then invalidate. onDraw builds a matrix from
 * android.graphics.Camera with those angles and concatenates it onto the canvas before drawing.
 * ACTION_UP is not handled, so the last tilt stays after the finger lifts.
 */
package com.mall.smzj.Camera;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MatrixView extends View {

    private Matrix mMatrix;
    private Camera mCamera;

    /**
     * Degrees, written in getCameraRotate and read in setCameraRotate. Both start at 0, so the
     * first draw is flat.
     */
    private float mCameraRotateX;
    private float mCameraRotateY;
    private Paint mCirclePaint;
    private Paint mWhitePaint;


    private float mCircleStrokeWidth = 2f;

    /**
     * Pixel radius of the white disc; it is also the touch distance from centre that gives full
     * tilt.
     */
    private float mMaxRadius = 300;
    /**
     * Tilt in degrees reached when the touch offset is mMaxRadius or more.
     */
    private float mMaxCameraRotate = 15;

    public MatrixView(Context context) {
        super(context);
        init();
    }

    public MatrixView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatrixView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MatrixView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mMatrix = new Matrix();
        mCamera = new Camera();
        mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mWhitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mWhitePaint.setStrokeWidth(mCircleStrokeWidth);
        mWhitePaint.setColor(Color.WHITE);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleStrokeWidth);
        mCirclePaint.setColor(Color.WHITE);
        // This second setColor overrides the white above, so the rings are drawn in 0xFF237EAD.
        mCirclePaint.setColor(0xFF237EAD);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation is applied before any circle is drawn, so the disc and all the rings share
        // the same tilt.
        super.onDraw(canvas);
        //对图像进行变换 然后把变换后的图像在画布上进行绘制
        setCameraRotate(canvas);
        //画白色圆
        canvas.drawCircle(getWidth() / 2,
                getHeight() / 2,
                mMaxRadius, mWhitePaint);
        //画蓝色圆
        for (int i = 5; i > 1; i--) {
            // i runs from 5 down to 2. With mMaxRadius 300, the radii are 250, 200, 150 and 100,
            // all inside the white disc.
            canvas.drawCircle(getWidth() / 2,
                    getHeight() / 2,
                    mMaxRadius / 6 * i, mCirclePaint);
        }
    }

    private void setCameraRotate(Canvas canvas) {
        // The matrix is rebuilt from scratch and the Camera is saved and restored, so rotations
        // don't accumulate from one frame to the next.
        mMatrix.reset();
        mCamera.save();
        mCamera.rotateX(mCameraRotateX);
        mCamera.rotateY(mCameraRotateY);
        mCamera.getMatrix(mMatrix);
        mCamera.restore();
        // preTranslate moves the view centre to the origin before the rotation and postTranslate
        // moves it back, so the tilt pivots on the centre instead of the top-left corner.
        mMatrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
        mMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
        canvas.concat(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getCameraRotate(event);
                invalidate();
                break;
        }

        // Returning true for every event keeps the view receiving the move events that follow a
        // down.
        return true;
    }

    private void getCameraRotate(MotionEvent event) {
        // Y is negated so a touch above the centre gives a positive X rotation. In a 600x600 view,
        // a touch at (450,150) gives tempY 150 and tempX 150.
        float tempY = -(event.getY() - getHeight() / 2);
        float tempX = event.getX() - getWidth() / 2;

        float rotateX = tempY / mMaxRadius;
        float rotateY = tempX / mMaxRadius;

        // Continuing the example, both values are 0.5 and become 7.5 degrees. A touch 500 px left
        // of centre gives -1.67, which is clamped to -1, or -15 degrees.
        rotateX = rotateX > 1 ? 1 : (rotateX < -1 ? -1 : rotateX);
        rotateY = rotateY > 1 ? 1 : (rotateY < -1 ? -1 : rotateY);

        mCameraRotateX = rotateX * mMaxCameraRotate;
        mCameraRotateY = rotateY * mMaxCameraRotate;
    }
}
