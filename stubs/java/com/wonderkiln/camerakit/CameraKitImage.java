/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitImage: a captured picture, as JPEG bytes.
 */
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraKitImage {

    private final byte[] mJpeg;

    CameraKitImage(byte[] jpeg) {
        mJpeg = jpeg;
    }

    public byte[] getJpeg() {
        return mJpeg;
    }

    public Bitmap getBitmap() {
        return BitmapFactory.decodeByteArray(mJpeg, 0, mJpeg.length);
    }
}
