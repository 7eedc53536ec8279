/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraView: a device with no camera here. It keeps
 * facing and flash, and while started a capture hands over a blank (black) frame the size of the view.
 */
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    private int mFacing = CameraKit.Constants.FACING_BACK;
    private int mFlash = CameraKit.Constants.FLASH_OFF;
    private boolean mStarted;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        // Facing and flash attributes from the layout XML are ignored here, unlike CameraKit's
        // CameraView, which reads them.
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public int getFacing() {
        return mFacing;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public boolean isFacingFront() {
        return mFacing == CameraKit.Constants.FACING_FRONT;
    }

    public int getFlash() {
        return mFlash;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    /** Nothing is captured while the camera is stopped. */
    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        if (!mStarted) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        callback.callback(new CameraKitImage(jpeg.toByteArray()));
    }
}
