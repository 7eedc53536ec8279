/*
 * Runs a screen that lays a picture fetched from a list of image URLs over a background photo the
 * user picks or takes, then saves or shares the combined result. On creation it requests the
 * picture list for the incoming goods id and code; when that request ends it requests a second
 * list keyed by the stored user id, and the bottom tabs swap the adapter between the two lists.
 * Tapping a list item loads its bitmap on a worker thread and hands it to poly on the main thread
 * via uiHandler. Toolbar buttons flip boolean flags that show seek bars, switch between poly and
 * the TuyaView, and change tab colours and icons. Saving and sharing both combine bitmaps captured
 * from iv_bottom and fm_play.
 */
package com.mall.smzj.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.mall.Adapter.YJMLAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.Sceme2DEntity;
import com.mall.model.YJMLEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.BitmapUtil;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.SetPolyToPolyD3;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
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

import org.json.JSONObject;

public class YJHZActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
    @Bind(R.id.recycle_yjhz)
    RecyclerView recyclerView;
    @Bind(R.id.poly_yjhz)
    SetPolyToPolyD3 poly;
    @Bind(R.id.image_tuya)
    TuyaView view_tuya;
    @Bind(R.id.fragment_content)
    FrameLayout fm_content;
    @Bind(R.id.fragment_play)
    FrameLayout fm_play;
    @Bind(R.id.image_bottom)
    ImageView iv_bottom;
    @Bind(R.id.text_qbplay_01)
    TextView tv_light;
    @Bind(R.id.text_qbplay_touming)
    TextView tv_touming;
    @Bind(R.id.text_qbplay_03)
    TextView tv_suofang;
    @Bind(R.id.text_qbplay_04)
    TextView tv_eraser;
    @Bind(R.id.text_qbplay_my_sucai)
    TextView tv_my_sucia;
    @Bind(R.id.text_qbplay_system_sucai)
    TextView tv_sys_sucia;
    @Bind(R.id.bar_image_matrix_light)
    SeekBar seekBar_light;
    @Bind(R.id.bar_image_matrix_touming)
    SeekBar seekBar_touming;
    private IWXAPI api = null;
    private ActionSheetDialog dialog = null;
    /**
     * Filled by init_data and given to the adapter at start-up; show_sucai(false) puts it back in
     * the list.
     */
    private ArrayList<String> arrayList_img_01 = new ArrayList<>();
    /**
     * Filled by load_Material_list and shown only when show_sucai(true) is chosen.
     */
    private ArrayList<String> arrayList_img_02 = new ArrayList<>();
    private YJMLAdapter adapter = null;
    /**
     * Built while the activity is constructed, so it posts to the main looper; worker threads use
     * it to reach views.
     */
    private Handler uiHandler = new Handler();
    /**
     * Ties the Matisse picker launch in open_camera to the check in onActivityResult; both must
     * use the same value.
     */
    private int IMAGE_REQUESTCODE = 112;
    /**
     * Both open_camera and onCreate test all three at once, so the picker opens only if every one
     * is granted.
     */
    private String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    //是否显示亮度调节
    private boolean is_light = false;
    //是否调整透明度
    private boolean is_touming = false;
    //是否进行缩放
    private boolean is_suofang = false;
    //适用橡皮檫
    private boolean is_eraser = false;
    //分享
    private String[] stringItems = {"分享到微信好友", "分享到朋友圈"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjhz);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        ShowTit("一键换装");
        setIconText(R.id.text_toolbor_save);
        setIconText(R.id.text_toolbor_chexiao);
        Bundle bundle = getIntent().getExtras();
        String goodsid = null;
        String goodscode = null;
        if (bundle != null) {
            goodsid = bundle.getString("goodsid");
            goodscode = bundle.getString("code");

        }

        // The network list is requested before the adapter exists below; its callback calls
        // adapter.setNewData, so this relies on the response arriving after onCreate has finished.
        init_data(goodsid, goodscode);
        // With all permissions already granted the picker opens at once; otherwise
        // requestPermission opens it only when every permission is granted.
        if (XXPermissions.hasPermission(this, perms)) {
            open_camera();
        } else {
            requestPermission();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given arrayList_img_01 itself, the same list init_data later clears and
        // refills.
        adapter = new YJMLAdapter(arrayList_img_01);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Lets gestures on fm_content act on fm_play, the layer that is captured with iv_bottom on
        // save and share.
        GestureViewBinder gestureViewBinder = GestureViewBinder.bind(this, fm_content, fm_play);
        gestureViewBinder.setFullGroup(true);
        //添加进度改变监听
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_touming.setOnSeekBarChangeListener(this);
        poly.setVisibility(View.VISIBLE);
        view_tuya.setVisibility(View.GONE);
    }

    /**
     * All toolbar and bottom-bar buttons share this handler; the two save ids run the same branch.
     */
    @OnClick({R.id.text_toolbor_save, R.id.text_qbplay_save, R.id.text_qbplay_01, R.id.text_qbplay_touming, R.id.text_qbplay_ditu, R.id.text_qbplay_03, R.id.text_qbplay_04, R.id.text_qbplay_05, R.id.text_qbplay_my_sucai, R.id.text_qbplay_system_sucai, R.id.text_toolbor_chexiao})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_toolbor_save:
            case R.id.text_qbplay_save:
                // In eraser mode the TuyaView hide flag is cleared only for the capture and set
                // again after the save, and poly is likewise hidden and restored around it.
                if (is_eraser) {
                    view_tuya.setIsHide(false);
                }
                poly.setHide(true);
                // The gallery image is iv_bottom's bitmap combined with fm_play's bitmap, so
                // anything inside fm_play at this moment is in the saved file.
                FileUtil.saveImageToGallery(this, BitmapUtil.getOverlayBitmap2(ScreenUtil.getBitmapFromView(iv_bottom), ScreenUtil.getBitmapFromView(fm_play)));
                poly.setHide(false);
                if (is_eraser) {
                    view_tuya.setIsHide(true);
                }
                break;
            case R.id.text_qbplay_01:
                show_light();
                break;
            case R.id.text_qbplay_touming:
                show_touming();
                break;
            case R.id.text_qbplay_ditu:
                open_camera();
                break;
            case R.id.text_qbplay_03:
                show_suofang();
                break;
            case R.id.text_qbplay_04:
                show_eraser();
                break;
            case R.id.text_qbplay_05:
                // The share sheet is built on first use and reused after; its item listener is set
                // again on every tap.
                if (dialog == null) {
                    dialog = new ActionSheetDialog(this, stringItems, null).isTitleShow(false);
                }
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        if (api == null) {
                            api = WXAPIFactory.createWXAPI(YJHZActivity.this, "YOUR_WECHAT_APP_ID", false);
                        }
                        poly.setHide(true);
                        Bitmap bitmap = BitmapUtil.getOverlayBitmap2(ScreenUtil.getBitmapFromView(iv_bottom), ScreenUtil.getBitmapFromView(fm_play));
                        UMImage image = new UMImage(YJHZActivity.this, bitmap);
                        image.compressStyle = UMImage.CompressStyle.SCALE;
                        poly.setHide(false);
                        SHARE_MEDIA share_media = null;
                        // Positions follow stringItems: 0 is the first entry, mapped to WEIXIN,
                        // and 1 the second, mapped to WEIXIN_CIRCLE.
                        switch (position) {
                            case 0:
                                share_media = SHARE_MEDIA.WEIXIN;
                                break;
                            case 1:
                                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                                break;
                        }
                        // The result of sharing comes back through shareListener, which shows a
                        // toast for success, failure or cancel.
                        new ShareAction(YJHZActivity.this).withMedia(image).setPlatform(share_media).setCallback(shareListener).share();
                    }
                });
                break;
            case R.id.text_qbplay_my_sucai:
                show_sucai(true);
                break;
            case R.id.text_qbplay_system_sucai:
                show_sucai(false);
                break;
            case R.id.text_toolbor_chexiao:
                // The poly view is captured into bitmap2 first; in eraser mode that bitmap is
                // passed to view_tuya.undo on the main thread and poly's hide flag is then
                // cleared.
                poly.setHide(true);
                final Bitmap bitmap2 = ScreenUtil.loadBitmapFromViewBySystem(poly);
                if (is_eraser) {
                    new Thread() {
                        @Override
                        public void run() {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    view_tuya.undo(bitmap2);
                                    poly.setHide(false);
                                }
                            });
                        }
                    }.start();
                }

                break;
        }
    }

    //获取接口
    private void init_data(String goodsid, String goodscode) {
        // Stores the request in the shared mRequest field; load_Material_list replaces it later
        // with its own request.
        mRequest = NoHttp.createStringRequest("https://api.example/smzj/qpCtr/oneTouchPicture", HttpIp.POST);
        Map map = new HashMap();
        map.put("id", goodsid);
        map.put("code", goodscode);
        // Only page 1 with up to 500 rows is asked for, so rows past that are never shown.
        map.put("page", 1);
        map.put("rows", 500);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<YJMLEntity>(this, true, YJMLEntity.class) {
            @Override
            public void doWork(YJMLEntity jsonBean, String code) {
                // Clearing first keeps a repeated response from adding duplicates to the list.
                arrayList_img_01.clear();
                for (YJMLEntity.DataBean.RowsBean rowsBean : jsonBean.getData().getRows()) {
                    // Appending an empty string turns a null URL into the text "null", so no entry
                    // in the list is ever null.
                    arrayList_img_01.add(rowsBean.getPictureurl() + "");
                }
                // Hands the same list object back to the adapter so the new entries are displayed.
                adapter.setNewData(arrayList_img_01);
                // The first picture is loaded into poly automatically; an empty result only shows
                // a toast and leaves poly unchanged.
                if (adapter.getData().size() > 0) {
                    //执行线程
                    new Thread() {
                        @Override
                        public void run() {
                            // getBitmapByUrl blocks until the image is ready, which is why it runs
                            // on this worker thread and not the main one.
                            final Bitmap bitmap = getBitmapByUrl(adapter.getData().get(0));
                            //在主线程刷新数据
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stops a bitmap that arrives after the screen is closed from
                                    // being pushed into a destroyed view.
                                    if (isDestroyed()) {//图片加载完之前已离开本页
                                        return;
                                    }
                                    poly.initBitmapAndMatrix(bitmap);
                                }
                            });
                        }
                    }.start();
                } else {
                    ToastUtil.showToast("没有找到相应素材！");
                }

            }


            @Override
            public void onFinally(JSONObject json, String code, boolean isSuccess) {
                super.onFinally(json, code, isSuccess);
                // Starting the material request here makes it run once the first request ends,
                // whether it succeeded or not, and only then is mRequest replaced.
                load_Material_list();
            }

        }, true);
    }

    //获取素材列表
    private void load_Material_list() {
        // Sent without the loading indicator flag given to the first request, and its result is
        // only stored, not shown until the tab is picked.
        mRequest = NoHttp.createStringRequest("https://api.example/smzj/qbb_2D/selectPicture_2DToML", HttpIp.POST);
        Map map = new HashMap();
        map.put("page", 1);
        map.put("rows", 200);
        // Falls back to "0" when no user id has been stored in preferences.
        map.put("id", PreferencesUtils.getString(this, "qbb_userid", "0"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Sceme2DEntity>(this, true, Sceme2DEntity.class) {
            @Override
            public void doWork(Sceme2DEntity jsonBean, String code) {
                // Replaces any earlier contents so a second load never leaves duplicates.
                arrayList_img_02.clear();
                for (Sceme2DEntity.DataBean.RowsBean rowsBean : jsonBean.getData().getRows()) {
                    arrayList_img_02.add(rowsBean.getPictureurl() + "");
                }
            }

        }, false);
    }

    //选中某个图片进行下载
    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        //执行线程
        new Thread() {
            @Override
            public void run() {
                // The URL is read from the adapter's current list, so this works for either tab;
                // the blocking fetch stays off the main thread.
                final Bitmap bitmap = getBitmapByUrl(adapter.getData().get(position).toString());
                //在主线程刷新数据
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the activity was destroyed while the image was
                        // downloading.
                        if (isDestroyed()) {//图片加载完之前已离开本页
                            return;
                        }
                        // Passes poly's current dst value back to it before the new bitmap and
                        // matrix are set.
                        poly.setDst(poly.getDst());
                        poly.initBitmapAndMatrix(bitmap);
                    }
                });
            }
        }.start();
    }

    /**
     * is_sel true highlights the my-material tab and shows arrayList_img_02; false highlights the
     * system tab and shows arrayList_img_01.
     */
    private void show_sucai(boolean is_sel) {
        Drawable drawable_tab = null;
        Drawable drawable_tab2 = null;
        //0 系统素材  1 我的素材
        if (is_sel) {
            tv_my_sucia.setTextColor(getResources().getColor(R.color.zhutise));
            drawable_tab = getResources().getDrawable(R.drawable.ic_matrix_sucai_t);
            tv_sys_sucia.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable_tab2 = getResources().getDrawable(R.drawable.ic_matrix_sucai);
        } else {
            tv_my_sucia.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable_tab = getResources().getDrawable(R.drawable.ic_matrix_sucai);
            tv_sys_sucia.setTextColor(getResources().getColor(R.color.zhutise));
            drawable_tab2 = getResources().getDrawable(R.drawable.ic_matrix_sucai_t);
        }
        if (drawable_tab != null) {
            drawable_tab.setBounds(0, 0, drawable_tab.getMinimumWidth(),
                    drawable_tab.getMinimumHeight());
            tv_my_sucia.setCompoundDrawables(null, drawable_tab, null, null);
        }
        if (drawable_tab2 != null) {
            drawable_tab2.setBounds(0, 0, drawable_tab2.getMinimumWidth(),
                    drawable_tab2.getMinimumHeight());
            tv_sys_sucia.setCompoundDrawables(null, drawable_tab2, null, null);
        }

        // Switching lists does not change the bitmap already in poly; only a later item tap loads
        // a new one.
        if (is_sel) {
            adapter.setNewData(arrayList_img_02);
        } else {
            adapter.setNewData(arrayList_img_01);
        }
    }

    //调整亮度
    private void show_light() {
        //显示或隐藏亮度调节条
        seekBar_light.setVisibility(is_light ? View.GONE : View.VISIBLE);
        // Colour and icon are chosen from the flag before it flips: with is_light false the bar is
        // shown, the highlight colour applied, and is_light becomes true.
        Drawable drawable_tab = null;
        if (is_light) {
            tv_light.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable_tab = getResources().getDrawable(R.drawable.ic_2d_play_01);
        } else {
            tv_light.setTextColor(getResources().getColor(R.color.zhutise));
            drawable_tab = getResources().getDrawable(R.drawable.ic_2d_play_01_t);
        }
        if (drawable_tab != null) {
            drawable_tab.setBounds(0, 0, drawable_tab.getMinimumWidth(),
                    drawable_tab.getMinimumHeight());
            tv_light.setCompoundDrawables(null, drawable_tab, null, null);
        }
        // Flipped last, so the next tap reverses every change made above.
        is_light = !is_light;
    }


    //调整透明度
    private void show_touming() {
        // Works like show_light: the bar's visibility and the tab style follow the old is_touming
        // value, which is then flipped.
        seekBar_touming.setVisibility(is_touming ? View.GONE : View.VISIBLE);
        Drawable drawable_tab = null;
        if (is_touming) {
            tv_touming.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable_tab = getResources().getDrawable(R.drawable.ic_toumingdu);
        } else {
            tv_touming.setTextColor(getResources().getColor(R.color.zhutise));
            drawable_tab = getResources().getDrawable(R.drawable.ic_toumingdu_t);
        }
        if (drawable_tab != null) {
            drawable_tab.setBounds(0, 0, drawable_tab.getMinimumWidth(),
                    drawable_tab.getMinimumHeight());
            tv_touming.setCompoundDrawables(null, drawable_tab, null, null);
        }
        // Flipped after the UI change so the flag now matches whether the bar is visible.
        is_touming = !is_touming;
    }

    //缩放
    private void show_suofang() {
        // Both views receive the value before it flips: the first tap passes false, then
        // is_suofang becomes true and the tab shows the highlight colour.
        poly.setIsPlay(is_suofang);
        view_tuya.setIsPlay(is_suofang);
        // The tab style below is chosen from the new value, unlike show_light and show_touming,
        // which use the old one.
        is_suofang = !is_suofang;
        Drawable drawable_tab = null;
        if (is_suofang) {
            tv_suofang.setTextColor(getResources().getColor(R.color.zhutise));
            drawable_tab = getResources().getDrawable(R.drawable.ic_matrix_suofang_t);
        } else {
            tv_suofang.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable_tab = getResources().getDrawable(R.drawable.ic_matrix_suofang);
        }
        if (drawable_tab != null) {
            drawable_tab.setBounds(0, 0, drawable_tab.getMinimumWidth(),
                    drawable_tab.getMinimumHeight());
            tv_suofang.setCompoundDrawables(null, drawable_tab, null, null);
        }

    }

    //Eraser橡皮檫
    private void show_eraser() {
        // Flipped first, so every step below uses the new mode: entering eraser mode hides poly,
        // shows view_tuya and the undo button.
        is_eraser = !is_eraser;
        poly.setHide(is_eraser);
        setVisibility(poly, !is_eraser);
        setVisibility(view_tuya, is_eraser);
        setVisibility(R.id.text_toolbor_chexiao, is_eraser);
        // The capture is taken after poly's hide flag and visibility have been changed above; only
        // on entering eraser mode is it handed to view_tuya.
        final Bitmap bitmap2 = ScreenUtil.loadBitmapFromViewBySystem(poly);
        // Leaving eraser mode makes poly visible again and does not pass anything back from
        // view_tuya.
        if (is_eraser) {

            new Thread() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view_tuya.setImages(bitmap2);
                        }
                    });
                }
            }.start();
        }
        Drawable drawable_tab = null;
        if (is_eraser) {
            tv_eraser.setTextColor(getResources().getColor(R.color.zhutise));
            drawable_tab = getResources().getDrawable(R.drawable.ic_matrix_xiangpicha_t);
        } else {
            tv_eraser.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable_tab = getResources().getDrawable(R.drawable.ic_matrix_xiangpicha);
        }
        if (drawable_tab != null) {
            drawable_tab.setBounds(0, 0, drawable_tab.getMinimumWidth(),
                    drawable_tab.getMinimumHeight());
            tv_eraser.setCompoundDrawables(null, drawable_tab, null, null);
        }
    }


    /**
     * Also reached from the bottom-bar button, so it checks permissions again instead of trusting
     * the check in onCreate.
     */
    private void open_camera() {
        // Without every permission it only asks for them; the grant callback calls this method
        // again.
        if (!XXPermissions.hasPermission(this, perms)) {
            requestPermission();
            return;
        }

        // One image can be picked or taken with the camera, in portrait only; the result comes
        // back to onActivityResult under IMAGE_REQUESTCODE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, HttpIp.Camera_address))
                .maxSelectable(1)// 图片选择的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Qbb_Matisse)
                .imageEngine(new MyGlideEngine())
                .forResult(IMAGE_REQUESTCODE);
    }

    //检查权限
    public void requestPermission() {
        // Asks for every permission in perms in one request and reports through the two callbacks
        // below.
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The picker opens only when all permissions were granted; a partial grant
                        // just shows a toast.
                        if (all) {
                            open_camera();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // A permanent refusal sends the user to the app's system settings page,
                        // since the dialog cannot be shown again.
                        if (never) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(YJHZActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }


    /**
     * Only the picker's own result is handled; other request codes just go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result code other than RESULT_OK, and iv_bottom keeps its
        // current image.
        if (requestCode == IMAGE_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                List<Uri> uris = Matisse.obtainResult(data);
                // Only the first URI is used, which matches maxSelectable(1) in open_camera.
                if (uris.size() > 0) {
                    Uri uri = uris.get(0);
                    String path = FileUtil.getPathByUri(this, uri);
                    Glide.with(this).load(path).into(iv_bottom);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both seek bars share this listener and are told apart by id; the raw progress value goes
        // straight to poly.
        switch (seekBar.getId()) {
            case R.id.bar_image_matrix_light:
                poly.setViewLight(progress);
                break;
            case R.id.bar_image_matrix_touming:
                poly.setViewTrans(progress);
                break;
        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    //獲取到對應的 Bitmap
    public Bitmap getBitmapByUrl(String url) {
        // Returns null when loading fails or the wait is interrupted, since both exceptions are
        // caught and only logged.
        Bitmap bitmap = null;
        // submit() starts the load without a target view, so the result can be read from the
        // returned future.
        FutureTarget<Bitmap> futureTarget = Glide.with(this)
                .asBitmap().load(url).submit();
        try {
            // Blocks the calling thread until Glide finishes, so callers in this class run it on a
            // worker thread.
            bitmap = futureTarget.get();//同步获取Bitmap
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Callers pass this straight to poly.initBitmapAndMatrix without checking for null.
        return bitmap;
    }


    //微信分享
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Runs when the share started from the share sheet completes; onStart does nothing.
            showToast("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消了分享");

        }
    };

}
