/*
 * Shows a live camera preview with a SetPolyToPolyD3 overlay and buttons to switch cameras, go
 * back and capture. onCreate gives the overlay a mutable bitmap decoded from a bundled image. The
 * camera is started in both onStart and onResume and stopped in onPause, onStop and onDestroy, so
 * one normal lifecycle pass calls start and stop more than once.
 */
package com.mall.smzj.Camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;
import com.mall.utils.SetPolyToPolyD3;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;

public class ImageARActivity extends BaseActivity {

    @Bind(R.id.poly)
    SetPolyToPolyD3 setPolyToPoly;
    @Bind(R.id.camera)
    CameraView camera;
    @Bind(R.id.image_contnt)
    ImageView iv_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_ar);
        // Binding has to come after setContentView so the ids exist, and before setPolyToPoly is
        // used on the next lines.
        ButterKnife.bind(this);
        // copy with isMutable true produces an ARGB_8888 bitmap that can be drawn into, which the
        // decoded resource bitmap is not guaranteed to be.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yuanquan).copy(Bitmap.Config.ARGB_8888, true); //将本地图片解析成bitmap
        setPolyToPoly.initBitmapAndMatrix(bitmap);
    }

    @OnClick({R.id.image_qiehuan,  R.id.button_start,  R.id.image_discern_back, R.id.image_choose_photo})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.image_light://闪光灯
                if (camera.getFlash() == CameraKit.Constants.FLASH_ON)
                    camera.setFlash(CameraKit.Constants.FLASH_OFF);
                else camera.setFlash(CameraKit.Constants.FLASH_ON);
                break;
            // Front becomes back, and any other facing becomes front, so repeated taps alternate
            // between the two cameras.
            case R.id.image_qiehuan:
                //切换摄像头
                if (camera.getFacing() == CameraKit.Constants.FACING_FRONT) {
                    camera.setFacing(CameraKit.Constants.FACING_BACK);
                } else {
                    camera.setFacing(CameraKit.Constants.FACING_FRONT);
                }
                break;
            case R.id.image_discern_back:
                // The back button goes through the normal back handling rather than calling finish
                // directly.
                onBackPressed();
                break;
            case R.id.button_start:
                camera.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                    @Override
                    public void callback(CameraKitImage cameraKitImage) {

                    }
                });
                break;
        }
    }



  @Override
    protected void onStart() {
        // This is the first of two start calls when the activity comes up; onResume calls start
        // again.
        camera.start();
        super.onStart();
    }

    @Override
    protected void onResume() {
        camera.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stopping here releases the camera whenever the activity leaves the foreground; onStop
        // and onDestroy repeat the call.
        camera.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        camera.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        camera.stop();
        super.onDestroy();
    }
}
