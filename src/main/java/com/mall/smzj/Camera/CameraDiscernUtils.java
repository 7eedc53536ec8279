/*
 * Decodes camera image bytes into a Bitmap and rotates it half a turn only when the EXIF
 * orientation reads 90 or 270 degrees. Any other orientation, or EXIF data that cannot be read,
 * returns the decoded image unrotated.
 */
package com.mall.smzj.Camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.RequiresApi;
import android.support.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class CameraDiscernUtils {

    @RequiresApi(api = 24)
    public static Bitmap loadBitmap(byte[] data) {
        Bitmap bitmap;
        // Example using the EXIF standard values: tag 6 (ROTATE_90) or 8 (ROTATE_270) keeps 180,
        // while 1 (NORMAL) or 3 (ROTATE_180) resets it to 0.
        int degree = 180;
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        ExifInterface exifInterface = null;
        try {
            // If parsing fails, exifInterface stays null and the else branch turns off rotation.
            exifInterface = new ExifInterface(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + ori);
            // only the 90 and 270 orientations are turned, and by 180 degrees
            if (ori == ExifInterface.ORIENTATION_ROTATE_180
                    || ori != ExifInterface.ORIENTATION_ROTATE_90 && ori != ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 0;
            }
        } else {
            degree = 0;
        }
        // The whole array is decoded separately from the stream that ExifInterface consumed.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (degree != 0) {
            // 旋转图片
            Matrix m = new Matrix();
            m.postRotate(degree);
            // createBitmap returns a new rotated bitmap, and filtering is on. At 180 degrees the
            // width and height stay the same.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        return bitmap;
    }
}
