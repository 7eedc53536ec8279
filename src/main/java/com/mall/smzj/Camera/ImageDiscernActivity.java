/*
 * Lets the user take a photo with the camera or pick one from the gallery, then shows it in
 * iv_content and in a DiscernPopupWindow. Both paths build the bitmap on a new background thread,
 * store it in the shared field bitmap_head, and post UpdateBac to the main-thread Handler.
 * UpdateBac checks that the activity still exists and then reveals the image. Dismissing the popup
 * clears bitmap_head, restarts the camera and restores the views. Camera and storage permissions
 * go through XXPermissions; any refusal, full or partial, finishes the activity.
 */
package com.mall.smzj.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mall.base.BaseActivity;
import com.mall.smzj.R;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.StatusNavUtils;
import com.mall.utils.ToastUtil;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImageDiscernActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @Bind(R.id.camera)
    CameraView camera;
    @Bind(R.id.image_contnt)
    ImageView iv_content;
    /**
     * The live preview only needs CAMERA; the gallery path additionally needs both storage
     * permissions.
     */
    private String[] perms_camera = {Manifest.permission.CAMERA};
    private String[] perms_photo = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Passed to Matisse.forResult and matched in onActivityResult to recognise the picker's
     * result.
     */
    private int IMAGE_REQUESTCODE = 116;
    private DiscernPopupWindow popupWindow = null;
    /**
     * Created during field initialisation on the main thread, so posted Runnables run on the UI
     * thread.
     */
    private Handler uiHandler = new Handler();//主线程handler
    /**
     * Written by background threads and read on the main thread in UpdateBac and onDismiss. null
     * means there is no current image.
     */
    private Bitmap bitmap_head = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_discern);
        ButterKnife.bind(this);

        StatusNavUtils.setStatusBarColor(this, 0);
        // bitmap_head is still null at this point; the real image reaches the popup later through
        // show(bitmap_head).
        popupWindow = new DiscernPopupWindow(this, bitmap_head);
        popupWindow.setOnDismissListener(this);
    }

    @OnClick({R.id.image_qiehuan, R.id.button_start, R.id.image_discern_back, R.id.image_choose_photo})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.image_light://闪光灯
                if (camera.getFlash() == CameraKit.Constants.FLASH_ON)
                    camera.setFlash(CameraKit.Constants.FLASH_OFF);
                else camera.setFlash(CameraKit.Constants.FLASH_ON);

                break;
            case R.id.image_qiehuan:
                //切换摄像头
                if (camera.getFacing() == CameraKit.Constants.FACING_FRONT) {
                    camera.setFacing(CameraKit.Constants.FACING_BACK);
                } else {
                    camera.setFacing(CameraKit.Constants.FACING_FRONT);
                }

                break;
            case R.id.image_discern_back:
                onBackPressed();
                break;
            case R.id.image_choose_photo:
                // Checks all three permissions at once. Without them the request callback calls
                // open_photo only on a full grant.
                if (XXPermissions.hasPermission(this, perms_photo)) {
                    open_photo();

                } else {
                    requestPermission_photo();
                }
                break;
            case R.id.button_start:
                camera.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                    @Override
                    public void callback(CameraKitImage cameraKitImage) {
                        // Decoding runs off the main thread. The result is handed back by posting
                        // UpdateBac rather than by touching views here.
                        new Thread() {
                            @RequiresApi(api = Build.VERSION_CODES.N)
                            public void run() {
                                // A front-camera capture is decoded from its JPEG bytes with
                                // CameraDiscernUtils.loadBitmap; a back-camera capture uses
                                // getBitmap directly.
                                if (camera.isFacingFront()) {
                                    bitmap_head = CameraDiscernUtils.loadBitmap(cameraKitImage.getJpeg());

                                } else {
                                    bitmap_head = cameraKitImage.getBitmap();
                                }
                                uiHandler.post(UpdateBac);
                            }
                        }.start();
                    }
                });
                break;
        }
    }

    /**
     * Main-thread step shared by the capture path and the gallery path; it reads whatever
     * bitmap_head the worker thread left.
     */
    private Runnable UpdateBac = new Runnable() {
        @Override
        public void run() {
            // A worker can finish after the user has left; touching views or the popup then would
            // act on a destroyed activity.
            if (isDestroyed()) {//图片加载完之前已离开本页
                return;
            }
            // getBitmapByUrl returns null when Glide fails, so a failed gallery load ends with
            // this toast.
            if (bitmap_head == null) {
                showToast("图片错误");
                return;
            }
            setVisibility(R.id.image_discern_back, false);//返回按钮
            setVisibility(R.id.image_contnt, true);//出现照片

            popupWindow.show(bitmap_head);//显示弹窗
            Glide.with(ImageDiscernActivity.this).load(bitmap_head).into(iv_content);

        }
    };

    @Override
    protected void onStart() {
        // open_camera checks the permission on every call, so a missing permission is requested
        // again here and in onResume.
        open_camera();
        super.onStart();
    }

    @Override
    protected void onResume() {
        open_camera();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stopped on pause, and again on stop and destroy; open_photo also stops the camera before
        // the picker opens.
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

    /**
     * The popup closing is the point where the screen goes back to the live preview.
     */
    @Override
    public void onDismiss() {
        // Dropping the reference means the next capture or pick supplies a fresh image.
        if (bitmap_head != null) {//释放
            bitmap_head = null;
        }
        open_camera();
        setVisibility(R.id.image_discern_back, true);
        setVisibility(R.id.image_contnt, false);
    }

    /**
     * When permission is missing, the request callback re-enters this method on a full grant, and
     * the second pass starts the camera.
     */
    private void open_camera() {
        if (XXPermissions.hasPermission(this, perms_camera)) {
            camera.start();
        } else {
            requestPermission_camera();
        }
    }

    /**
     * A partial grant or any denial finishes the activity, so the screen never stays open without
     * a working camera.
     */
    public void requestPermission_camera() {
        XXPermissions.with(this).permission(perms_camera).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    open_camera();
                } else {
                    ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                    finish();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // When quick is true, the toast treats the denial as permanent and
                // startPermissionActivity opens the app's permission settings before the activity
                // finishes.
                if (quick) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    XXPermissions.startPermissionActivity(ImageDiscernActivity.this);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
                finish();
            }
        });
    }

    /**
     * Same flow as the camera request, but a full grant opens the gallery picker instead.
     */
    public void requestPermission_photo() {
        XXPermissions.with(this).permission(perms_photo).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    open_photo();
                } else {
                    ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                    finish();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    XXPermissions.startPermissionActivity(ImageDiscernActivity.this);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
                finish();
            }
        });
    }

    private void open_photo() {
        // The preview is stopped while the picker covers the screen; onDismiss or the lifecycle
        // callbacks start it again.
        camera.stop();
        // Configured for a single image in portrait with no in-picker capture. The picked Uri
        // comes back in onActivityResult under IMAGE_REQUESTCODE.
        Matisse.from(ImageDiscernActivity.this)
                .choose(MimeType.ofImage())//选择的类型
                .countable(true)
                .capture(false)
                .maxSelectable(1)//选择图片数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Qbb_Matisse)
                .imageEngine(new MyGlideEngine())
                .forResult(IMAGE_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other combination goes back. For example, requestCode 116 with RESULT_CANCELED takes
        // the else branch, so cancelling the picker leaves this screen.
        if ((requestCode == IMAGE_REQUESTCODE) && (resultCode == RESULT_OK)) {
            List<Uri> results = Matisse.obtainResult(data);
            // An empty result does nothing; otherwise only the first Uri is used, matching
            // maxSelectable(1).
            if (results.size() > 0) {
                final String img_url = FileUtil.getPathByUri(this, results.get(0));
                // getBitmapByUrl blocks until Glide finishes, so it runs on this worker thread and
                // hands back through uiHandler like the capture path.
                new Thread() {
                    public void run() {
                        bitmap_head = getBitmapByUrl(img_url);
                        uiHandler.post(UpdateBac);
                    }
                }.start();


            }
        } else {
            onBackPressed();
        }
    }


    /**
     * submit().get() blocks the calling thread until Glide has loaded the image. On
     * ExecutionException or InterruptedException the trace is printed and null is returned, which
     * UpdateBac reports as an error.
     */
    public Bitmap getBitmapByUrl(String url) {
        Bitmap bitmap = null;
        FutureTarget<Bitmap> target = Glide.with(this).asBitmap().load(url).submit();
        try {
            bitmap = target.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
