/*
 * Builds a screen that lays a picture from a server list over a background photo, lets the user
 * warp or erase it, then saves or shares a snapshot of the result. onCreate fetches the list for
 * the goodsid extra and opens the photo picker, asking for permissions first if needed. List
 * pictures and picked photos are decoded on worker threads into bitmap and bitmap_bac, then
 * runnables posted to uiHandler hand them to setPolyToPoly and erasureView on the main thread. The
 * erase toggle moves the warped image from setPolyToPoly into erasureView and back. The menu
 * repicks the background, saves fm_content to the gallery or shares it to a WeChat friend or
 * timeline, hiding edit controls around each snapshot.
 */
package com.mall.smzj.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mall.Adapter.YJMLAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.Sceme2DEntity;
import com.mall.model.YJMLEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Small.ErasureView2;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPolyD3;
import com.mall.utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class YJMLActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.recycle_yjml)
    RecyclerView recyclerView;
    @Bind(R.id.poly)
    SetPolyToPolyD3 setPolyToPoly;
    @Bind(R.id.image_erasure)
    ErasureView2 erasureView;
    @Bind(R.id.text_clearn)
    TextView tv_clearn;
    @Bind(R.id.fragment_content)
    FrameLayout fm_content;
    @Bind(R.id.rg_yjhz)
    RadioGroup radioGroup;

    /**
     * Created on the first menu click and reused for later ones.
     */
    private ActionSheetDialog dialog = null;
    private IWXAPI api = null;
    /**
     * Pictures of the first tab; the second tab's list goes to the adapter as a separate list, so
     * checking radio_01 again restores these without a new request.
     */
    private ArrayList<String> arrayList_img = new ArrayList<>();
    private YJMLAdapter adapter = null;
    /**
     * Constructed with the activity on the main thread, so runnables posted here from worker
     * threads may touch views.
     */
    private Handler uiHandler = new Handler();
    /**
     * bitmap is the overlay picture and bitmap_bac the background; worker threads write them and
     * runnables on uiHandler read them.
     */
    private Bitmap bitmap = null, bitmap_bac = null;
    /**
     * True while erase mode is on; OnClick flips it through open_clearn.
     */
    private boolean isClearn = false;
    private Bundle bundle = null;
    /**
     * Must match the picker's forResult code so onActivityResult picks out its result.
     */
    private int IMAGE_REQUESTCODE = 112;
    /**
     * All three must be granted before open_camera starts the picker.
     */
    private String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Item order fixes the positions handled in onOperItemClick: 0 repicks, 1 saves, 2 shares to a
     * friend, 3 shares to the timeline.
     */
    private String[] stringItems = {"重新选择底图", "保存到图库", "分享到微信好友", "分享到朋友圈"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjml);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        ShowTit("一键换装");
        setIconText(R.id.text_yjml_more);
        setIconText(tv_clearn);
        // With no extras an empty id is sent to the server.
        bundle = getIntent().getExtras();
        init_data(bundle != null ? bundle.getString("goodsid") : "");
        //如果并没有获取权限，那么弹出对话框提示。
        if (!XXPermissions.hasPermission(this, perms)) {
            requestPermission();
        } else {
            open_camera();
        }
        radioGroup.setOnCheckedChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new YJMLAdapter(arrayList_img);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The real images arrive later through UpdatePolyToPoly and UpdateBac, after the downloads
        // finish.
        erasureView.setImages(bitmap, bitmap_bac);

    }

    /**
     * Posts the id with page 1 and up to 500 rows as JSON. On success it rebuilds arrayList_img
     * and, when it has entries, decodes the default background and the first picture on a new
     * thread, because getBitmapByUrl blocks.
     */
    private void init_data(String id) {
        mRequest = NoHttp.createStringRequest("https://shop.example/smzj/qpCtr/oneTouchPicture", HttpIp.POST);
        Map map = new HashMap();
        map.put("id", id);
        map.put("page", 1);
        map.put("rows", 500);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<YJMLEntity>(this, true, YJMLEntity.class) {
            @Override
            public void doWork(YJMLEntity yjmlEntity, String code) {
                arrayList_img.clear();
                for (YJMLEntity.DataBean.RowsBean bean : yjmlEntity.getData().getRows()) {
                    // String concatenation turns a null url into the text "null" rather than a
                    // null entry.
                    arrayList_img.add("" + bean.getPictureurl());
                }
                adapter.setNewData(arrayList_img);
                if (adapter.getData().size() > 0) {
                    new Thread() {
                        @Override
                        public void run() {
                            //首先取得默认底图
                            bitmap_bac = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zhanwei_loading03);
                            // The first list picture becomes the overlay; the default background
                            // was decoded into bitmap_bac just before.
                            bitmap = getBitmapByUrl(adapter.getData().get(0));
                            // Views are updated only through the posted runnable, never from this
                            // worker thread.
                            uiHandler.post(UpdatePolyToPoly);
                        }
                    }.start();
                } else {
                    ToastUtil.showToast("没有找到相应素材！");
                }
            }
        }, true);
    }

    //更新Bitmap到SetPolyToPoly
    private Runnable UpdatePolyToPoly = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {//图片加载完之前已离开本页
                return;
            }
            // bitmap is read when this runs, so it holds whichever load finished last, or null if
            // getBitmapByUrl failed.
            setPolyToPoly.initBitmapAndMatrix(bitmap);
        }
    };

    /**
     * 加载2D方案素材列表图片
     */
    private void load_Material_list() {
        // Requests up to 200 rows for the user id stored in preferences, sending "0" when none is
        // saved.
        mRequest = NoHttp.createStringRequest("https://shop.example/smzj/qbb_2D/selectPicture_2DToML", HttpIp.POST);
        Map map = new HashMap();
        map.put("page", 1);
        map.put("rows", 200);
        map.put("id", PreferencesUtils.getString(this, "qbb_userid", "0"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Sceme2DEntity>(this, true, Sceme2DEntity.class) {
            @Override
            public void doWork(Sceme2DEntity qbb_materialEntity, String code) {
                List<String> list_material = new ArrayList<>();//素材列表另存，不覆盖第一个标签的图片
                for (Sceme2DEntity.DataBean.RowsBean bean : qbb_materialEntity.getData().getRows()) {
                    list_material.add("" + bean.getPictureurl());
                }
                adapter.setNewData(list_material);
            }
        }, false);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Other ids are ignored; radio_02 requests the material list again on every check.
        switch (checkedId) {
            case R.id.radio_01:
                adapter.setNewData(arrayList_img);
                break;
            case R.id.radio_02:
                load_Material_list();
                break;
        }
    }

    @OnClick({R.id.text_clearn, R.id.text_yjml_more})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_clearn:
                // Each click flips erase mode between on and off.
                open_clearn(!isClearn);
                break;
            case R.id.text_yjml_more:
                if (dialog == null) {
                    dialog = new ActionSheetDialog(this, stringItems, null).isTitleShow(false);
                }
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                open_camera();
                                break;
                            case 1:
                                // Edit controls are hidden before fm_content is captured so they
                                // do not show in the saved image.
                                play_image(true);
                                Bitmap bitmap = ScreenUtil.getBitmapFromView(fm_content);
                                boolean saved = FileUtil.saveImageToGallery(YJMLActivity.this, bitmap);
                                play_image(!saved);
                                break;
                            case 2:
                                // Controls stay hidden until shareListener restores them on
                                // result, error or cancel.
                                play_image(true);
                                if (api == null) {
                                    api = WXAPIFactory.createWXAPI(YJMLActivity.this, "WX_APP_ID_PLACEHOLDER", false);
                                }
                                Bitmap weixin_bitmap = ScreenUtil.getBitmapFromView(fm_content);
                                UMImage image = new UMImage(YJMLActivity.this, weixin_bitmap);
                                // SCALE asks the share library to shrink the snapshot by scaling
                                // it down.
                                image.compressStyle = UMImage.CompressStyle.SCALE;
                                new ShareAction(YJMLActivity.this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                                break;
                            case 3:
                                play_image(true);
                                if (api == null) {
                                    api = WXAPIFactory.createWXAPI(YJMLActivity.this, "WX_APP_ID_PLACEHOLDER", false);
                                }
                                Bitmap weixin_bitmap1 = ScreenUtil.getBitmapFromView(fm_content);
                                UMImage image1 = new UMImage(YJMLActivity.this, weixin_bitmap1);
                                image1.compressStyle = UMImage.CompressStyle.SCALE;
                                new ShareAction(YJMLActivity.this).withMedia(image1).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * With true it hides the warp view and gives erasureView its current warped bitmap over
     * bitmap_bac. With false it clears that foreground, shows the warp view again and rebuilds it
     * from the unwarped list picture.
     */
    private void open_clearn(boolean b) {
        isClearn = b;
        if (isClearn) {
            tv_clearn.setTextColor(getResources().getColor(R.color.zhutise));
            setPolyToPoly.setHide(true);
            setPolyToPoly.setVisibility(View.GONE);
            Bitmap bitmap_cl = setPolyToPoly.getBitmap();
            Log.e("这是保存的 ，宽=" + bitmap_cl.getWidth(), ",高=" + bitmap_cl.getHeight());
            erasureView.setImages(bitmap_cl, bitmap_bac);
        } else {
            erasureView.setImages(null, bitmap_bac);
            tv_clearn.setTextColor(getResources().getColor(R.color.qbb_nav));
            setPolyToPoly.setVisibility(View.VISIBLE);
            Log.e("这是触控位置坐标", new Gson().toJson(setPolyToPoly.getDst()));
            // The current destination points are set again just before the view is rebuilt from
            // bitmap.
            setPolyToPoly.setDst(setPolyToPoly.getDst());
            setPolyToPoly.initBitmapAndMatrix(bitmap);
        }
    }

    //截图前后隐藏或显示编辑控件
    private void play_image(boolean hide) {
        // Both edit views take the same flag, so a snapshot never shows one view's handles while
        // hiding the other's.
        setPolyToPoly.setHide(hide);
        erasureView.setIsHide(hide);
    }

    @Override
    public void onItemClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        new Thread() {
            @Override
            public void run() {
                bitmap = getBitmapByUrl(baseQuickAdapter.getData().get(position).toString());
                uiHandler.post(UpdatePolyToPoly);
            }
        }.start();
    }

    /**
     * Rechecks permissions on each call because the menu can reach it after a grant was revoked.
     * The picker allows one image, camera capture and portrait only.
     */
    private void open_camera() {
        if (!XXPermissions.hasPermission(this, perms)) {
            requestPermission();
        } else {
            Matisse.from(this).choose(MimeType.ofImage()).countable(true).capture(true).captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address)).maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).theme(R.style.Qbb_Matisse).imageEngine(new MyGlideEngine()).forResult(IMAGE_REQUESTCODE);
        }
    }

    /**
     * Every permission granted opens the picker; a partial grant only shows a toast. A permanent
     * denial opens the system permission settings, and any other denial shows a failure toast.
     */
    public void requestPermission() {
        XXPermissions.with(this)
                // 申请多个权限
                .permission(perms)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            open_camera();

                            return;
                        }
                        ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(YJMLActivity.this);
                            return;
                        }
                        ToastUtil.showToast("获取权限失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected.size() > 0) {
                // Only the first selected Uri is used; it is resolved to a file path and decoded
                // off the main thread.
                final String img_url = FileUtil.getPathByUri(YJMLActivity.this, mSelected.get(0));
                new Thread() {
                    @Override
                    public void run() {
                        bitmap_bac = getBitmapByUrl(img_url);
                        uiHandler.post(UpdateBac);
                    }
                }.start();
            }
        }
    }

    //刷新底纹的Bitmap
    private Runnable UpdateBac = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {//图片加载完之前已离开本页
                return;
            }
            // FIT_CENTER fits the whole picked photo inside the view, keeping its aspect ratio.
            erasureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //刷新底部纹路的Bitmap。
            erasureView.setImages(null, bitmap_bac);
        }
    };

    /**
     * 根据URL，动态加载网络图片的真实尺寸（耗时操作）
     */
    public Bitmap getBitmapByUrl(String url) {

        // Glide decodes the image at its full size. On an execution failure or interruption the
        // stack trace is printed and null is returned, which callers pass on to the views
        // unchanged.
        FutureTarget<Bitmap> futureTarget = Glide.with(this)
                .asBitmap()
                .load(url)
                .submit();
        try {
            //注意，这里会阻塞线程
            return futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 分享结果的回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            play_image(false);
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            play_image(false);
            showToast("分享失败");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            play_image(false);
            showToast("取消了分享");
        }
    };

}
