/*
 * Lets the user compose a 2D picture from a scene chosen in a category popup, the scene's
 * materials shown as radio buttons, and goods picked from a horizontal list. The shared request
 * object `entity` collects the scene and, per material slot, the chosen goods, light and size. It
 * is posted to the server after every goods tap or seek-bar release, and the returned image URL
 * replaces the one shown. A scene must be picked first, because the material list and radio
 * buttons only exist once its materials arrive. Save actions either upload a snapshot of the image
 * layout or reuse the current image URL, depending on overlay visibility and scene name.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.D2HWAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.Image2DHWEntity;
import com.mall.model.Image2DMaterialEntity;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSourceEntity;
import com.mall.model.Image2DgetImageEntity;
import com.mall.model.Image2DgetImageRequestEntity;
import com.mall.model.RequestEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.utils.FileUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPolyD3;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * 功能:2D换装
 */

public class Image2DActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, Image2DPopupWindow.OnMaterialClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.text_toolbor_right)
    TextView tv_right;
    @Bind(R.id.rg_2d)
    RadioGroup group;
    @Bind(R.id.bar_image2d_light)
    SeekBar seekBar_light;
    @Bind(R.id.text_2dplay_01)
    TextView tv_light;
    @Bind(R.id.bar_image2d_size)
    SeekBar seekBar_size;
    @Bind(R.id.text_2dplay_02)
    TextView tv_size;
    @Bind(R.id.fragment_img)
    RelativeLayout fm_img;
    @Bind(R.id.poly)
    SetPolyToPolyD3 setPolyToPoly;
    @Bind(R.id.image_show)
    ImageView iv_show;
    @Bind(R.id.image_top)
    ImageView iv_top;
    @Bind(R.id.recycle_2dplay)
    RecyclerView recyclerView;//底部花位
    @Bind(R.id.edit_search)
    EditText ev_search;
    @Bind(R.id.text_click_zhedang)
    TextView tv_zhedang;

    /**
     * Taken from the intent extras when present; `code` is also reused by the search button, which
     * only replaces the goods name.
     */
    private String goodsname = null;
    private String code = null;

    /**
     * URL used by the save actions: set to the scene URL when a scene is picked, then replaced by
     * each composed result.
     */
    private String add_pictureurl = "";

    /**
     * True means the next click on the matching label shows its seek bar; the flag flips after
     * every click.
     */
    private boolean is_light = true;
    private boolean is_size = true;
    /**
     * Flipped by each tap on the toggle label, and reset to false whenever a new occluding
     * material is chosen.
     */
    private boolean is_zhedang = false;//是否遮挡上图

    /**
     * URL currently shown in `iv_show`; the zoom viewer and the local save both read it.
     */
    private String show_img = "";
    private String show_scene_name = "";//场景名称
    private String show_hw_id = "";//花位id
    private String show_hw_name = "";//花位名称

    /**
     * Filled from a scene material of type 27; a scene without such an entry leaves the previous
     * value in place.
     */
    private String zhedang_top_img = "";//遮挡上图

    /**
     * Mutable request state shared by the scene, goods and seek-bar handlers; index i of its
     * material list belongs to the radio button with id i.
     */
    private Image2DgetImageRequestEntity entity = new Image2DgetImageRequestEntity();
    private Gson gson = new Gson();

    /**
     * Category tree from the last `initPOPdata` response, handed to the category popup.
     */
    private List<Image2DPopEntity.DataBean> dataBeanList = null; //添加素材
    private List<Image2DHWEntity.DataBean.RowsBean> dataBeans_HW = new ArrayList<>();//花位

    /**
     * Null until the category request answers; it is built once and then reused.
     */
    private Image2DPopupWindow popupWindow = null;
    private Image2DMaterialPopWindow materialPopWindow = null;
    private D2HWAdapter adapter = null;

    /**
     * Built while the activity is constructed on the main thread, so runnables posted to it run
     * there.
     */
    private Handler uiHandler = new Handler();//主线程执行

    /**
     * Written by the worker thread in `save_material` and read by `UpdateBac` after that thread
     * posts it.
     */
    private Bitmap bitmap_scene = null;//素材

    /**
     * Two chained requests: a multipart upload of the fetched scene bitmap, then a request that
     * stores the returned URL. A toast shows the server message.
     */
    private Runnable UpdateBac = new Runnable() {//保存到方案中心
        @Override
        public void run() {
            if (isDestroyed()) {//图片加载完之前已离开本页
                return;
            }
            //加载图片上传
            Binary fileBinary = new FileBinary(FileUtil.compressImage(bitmap_scene), UUID.randomUUID().toString() + ".png");
            // A random UUID file name gives each upload a distinct name.
            mRequest = NoHttp.createStringRequest("https://shop.example/app/qpCtr/postfile", HttpIp.POST);
            mRequest.add("file", fileBinary);
            mRequest.add("picturekind", "29");
            mRequest.add("fileName", fileBinary.getFileName());
            mRequest.add("userId", PreferencesUtils.getString(Image2DActivity.this, "qbb_userid", "0"));
            mRequest.setMultipartFormEnable(true);
            // The second request is created only inside the upload's success callback, so it
            // always carries the URL from that upload.
            getRequest(new CustomHttpListener<UploadImage>(Image2DActivity.this, true, UploadImage.class) {
                @Override
                public void doWork(UploadImage uploadImage, String status) {
                    //加载接口
                    mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_2D/insertPicture_2DToML", HttpIp.POST);
                    Map<String, Object> param = new HashMap<>();
                    param.put("pictureurl", uploadImage.getData());

                    mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(param));
                    getRequest(new CustomHttpListener<RequestEntity>(Image2DActivity.this, true, RequestEntity.class) {
                        @Override
                        public void doWork(RequestEntity response, String status) {
                            showToast(response.getMsg());
                        }

                    }, false);
                }

            }, true);
        }
    };

    /**
     * Views must be bound before listeners are attached. The category request and the goods
     * request then start in parallel, and `load_guige` does nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image2_d);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        ShowTit("2D换装");

        // Without extras, `goodsname` and `code` stay null and are sent as null in the goods
        // query.
        Bundle bundle_name = getIntent().getExtras();
        if (bundle_name != null) {
            goodsname = bundle_name.getString("goodsname");
            code = bundle_name.getString("code");
        }

        setProgressBarIndeterminateVisibility(true);

        group.setOnCheckedChangeListener(this);
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new D2HWAdapter(dataBeans_HW);
        recyclerView.setAdapter(adapter);
        View emptyView = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        ((TextView) emptyView.findViewById(R.id.text_title)).setText("没有找到花位");
        ((TextView) emptyView.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        // The empty view stays visible while the list is empty, including before the first goods
        // response arrives.
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);

        initPOPdata();

        load_guige();
        initdata(goodsname, code);
    }

    /**
     * Fetches up to 1000 goods in a single page for the given name and code; the response replaces
     * the adapter's rows. It is called on start and by the search button.
     */
    private void initdata(String goodsname, String code) {
        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_2D/selectAllGoodsflowerposition", HttpIp.POST);
        Map<String, Object> param = new HashMap<>();
        param.put("goodsname", goodsname);
        param.put("code", code);
        param.put("rows", 1000);
        param.put("page", 1);

        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(param));
        getRequest(new CustomHttpListener<Image2DHWEntity>(this, true, Image2DHWEntity.class) {
            @Override
            public void doWork(Image2DHWEntity entity, String status) {
                adapter.setNewData(entity.getData().getRows());
            }

        }, false);

    }

    /**
     * Stores the tapped goods' id and name for ordering and the save dialog, then writes its
     * picture id into the checked material slot. Example: radio button 1 is checked and the row's
     * picture id is 57, so slot 1 gets goods 57 and the picture is recomposed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//选中花位
        show_hw_id = "" + this.adapter.getData().get(position).getGoodsId();
        show_hw_name = "" + this.adapter.getData().get(position).getGoodsName();
        this.adapter.setClickPostion(position);
        int buttonId = group.getCheckedRadioButtonId();
        // -1 means no material is checked, for example when the scene had no materials; then only
        // the scene is recomposed.
        if (buttonId >= 0) {
            int pictureId = this.adapter.getData().get(position).getPictureid();
            entity.getMaterialQcList().get(buttonId).setGoodsitemPId(pictureId);
        }

        getShowImage();
    }

    /**
     * Called by the category popup. It records the new scene in the request, shows it at once, and
     * hides the old occluding controls until the new scene's materials are known.
     */
    @Override
    public void OnMaterialClickListener(String scene_url, int scene_id, String scene_name) {
        entity.setSceneId(scene_id);
        entity.setSceneUrl(scene_url);
        show_img = scene_url;
        show_scene_name = scene_name;
        add_pictureurl = scene_url;

        Glide.with(this).load(scene_url).into(iv_show);

        setVisibility(R.id.text_source, false);
        setVisibility(R.id.text_click_zhedang, false);
        iv_top.setVisibility(View.GONE);
        setPolyToPoly.setVisibility(View.GONE);

        // Material slots and radio buttons are rebuilt from this scene's materials.
        init_source(scene_id + "");
    }

    /**
     * Splits the scene's materials: type-27 entries become the occluding top image and are
     * removed, and the rest become material slots with one radio button each.
     */
    private void init_source(String scene_id) {
        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_2D/selectMaterial2DByScene", HttpIp.POST);
        Map<String, Object> param = new HashMap<>();
        param.put("pictureid", scene_id);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(param));
        getRequest(new CustomHttpListener<Image2DSourceEntity>(this, true, Image2DSourceEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DSourceEntity entity, String status) {
                // An iterator lets entries be removed while walking the list; if several entries
                // have type 27, the last one's URL is kept.
                Iterator<Image2DSourceEntity.DataBean> iterator = entity.getData().iterator();
                while (iterator.hasNext()) {
                    Image2DSourceEntity.DataBean bean = iterator.next();
                    if (bean.getType() == 27) {
                        zhedang_top_img = bean.getPictureUrl();
                        setVisibility(R.id.text_source, true);
                        iterator.remove();
                    }
                }

                List<Image2DSourceEntity.DataBean> data = entity.getData();

                // The listener is detached while clearing the check, so `onCheckedChanged` never
                // runs against the now-null material list.
                if (data.size() == 0) {
                    group.setVisibility(View.GONE);
                    //新场景没有素材：不再沿用上个场景的素材和选中项
                    Image2DActivity.this.entity.setMaterialQcList(null);
                    group.setOnCheckedChangeListener(null);
                    group.clearCheck();
                    group.setOnCheckedChangeListener(Image2DActivity.this);
                    return;
                } else if (data.size() > 0) {
                    // The material list is set before any button is added, because adding the
                    // pre-checked first button fires `onCheckedChanged`, which reads slot 0.
                    group.removeAllViews();

                    List<Image2DgetImageRequestEntity.MaterialQcListBean> listBeans = new ArrayList<>();
                    // Each slot starts with only the material id and URL; a goods id of 0 means no
                    // goods chosen yet.
                    for (int i = 0; i < data.size(); i++) {//新的方案图，要先固定默认数据，然后想哪个素材再改变哪个素材
                        Image2DgetImageRequestEntity.MaterialQcListBean bean = new Image2DgetImageRequestEntity.MaterialQcListBean();
                        bean.setMaterialId(data.get(i).getPictureId());
                        bean.setMaterialUrl(data.get(i).getPictureUrl());
                        listBeans.add(bean);
                    }

                    Image2DActivity.this.entity.setMaterialQcList(listBeans);

                    for (int i = 0; i < data.size(); i++) {
                        RadioButton radioButton = new RadioButton(Image2DActivity.this);
                        radioButton.setText(data.get(i).getPictureName());
                        radioButton.setTextColor(getResources().getColorStateList(R.drawable.selector_main_rb_check));
                        radioButton.setButtonDrawable(null);
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setTextSize(15);
                        // Button ids are the indices 0..n-1, which every handler uses directly as
                        // the material-list index.
                        radioButton.setId(i);
                        if (i == 0) {
                            radioButton.setChecked(true);
                        }
                        // Zero width with weight 1 makes all buttons share the row equally.
                        RadioGroup.LayoutParams pm = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1);
                        pm.setMargins(10, 0, 10, 0);
                        group.addView(radioButton, pm);
                    }
                    group.setVisibility(View.VISIBLE);
                }

            }

        }, false);
    }

    /**
     * Moves both seek bars to the stored light and size of the newly checked slot, so a later
     * release edits that slot's values.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {//选中索引
        seekBar_light.setProgress(entity.getMaterialQcList().get(checkedId).getLight());
        seekBar_size.setProgress(entity.getMaterialQcList().get(checkedId).getSize());
    }

    @OnClick({R.id.button_2d_tuijian, R.id.text_toolbor_right, R.id.text_2dplay_01, R.id.text_2dplay_02, R.id.text_2dplay_03, R.id.text_2dplay_05, R.id.image_show, R.id.text_source, R.id.text_2dplay_04, R.id.text_click_zhedang})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.button_2d_tuijian:
                // Search reuses the intent's `code` with the typed text as the goods name.
                initdata(ev_search.getText().toString(), code);
                break;
            case R.id.text_toolbor_right://货架选择
                if (popupWindow != null) {//场景分类请求应答前为空
                    popupWindow.show();
                }
                break;
            case R.id.text_2dplay_01://亮度选择
                show_light();
                break;
            case R.id.text_2dplay_02://尺寸选择
                show_size();
                break;
            case R.id.text_2dplay_03://下单
                if (!TextUtils.isEmpty(show_hw_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", show_hw_id);
                    startActivity(MallDetailActivity.class, bundle);
                } else {
                    showToast("请先选择花位！");
                }
                break;
            case R.id.text_2dplay_04://保存
                // When the occluding drawing view is showing, `setHide(true)` is called and the
                // whole image layout is then uploaded as a snapshot. Otherwise the current URL is
                // saved directly.
                if (setPolyToPoly.getVisibility() == View.VISIBLE) {
                    setPolyToPoly.setHide(true);
                    load_commit();
                } else {
                    // Only these two scene names lead to a save; any other name makes the button
                    // do nothing.
                    if (TextUtils.equals(show_scene_name, "方案中心")) {
                        save_fa(add_pictureurl);
                    } else if (TextUtils.equals(show_scene_name, "素材中心")) {
                        save_material(add_pictureurl);
                    }
                }
                break;
            case R.id.text_2dplay_05://保存本地
                SaveImg();
                break;
            case R.id.text_source://遮挡料
                load_source();
                break;
            case R.id.text_click_zhedang://显示/隐藏遮挡上图
                // The top image is reloaded on every toggle and shown only while the flag is true;
                // the same flag goes to the drawing view.
                is_zhedang = !is_zhedang;
                tv_zhedang.setTextColor(is_zhedang ? getResources().getColor(R.color.zhutise) : getResources().getColor(R.color.qbb_nav));
                Glide.with(Image2DActivity.this).load(zhedang_top_img).into(iv_top);

                setVisibility(R.id.image_top, is_zhedang);
                setPolyToPoly.setHide(is_zhedang);
                break;
            case R.id.image_show:
                ImageZoom.show(Image2DActivity.this, show_img);
                break;
        }
    }

    /**
     * Fetches occluding materials of kind 24 and lists their URLs. The popup is built from the
     * first response only and reused on later clicks.
     */
    private void load_source() {//获取遮挡素材
        mRequest = NoHttp.createStringRequest("https://shop.example/app/qpCtr/findMaterial", HttpIp.POST);
        Map<String, Object> param = new HashMap<>();
        param.put("picturekind", 24);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(param));
        getRequest(new CustomHttpListener<Image2DMaterialEntity>(this, true, Image2DMaterialEntity.class) {

            @Override
            public void doWork(Image2DMaterialEntity entity, String status) {
                ArrayList<String> imgUrls = new ArrayList<>();
                for (Image2DMaterialEntity.DataBean bean : entity.getData()) {
                    imgUrls.add(bean.getPictureurl());
                }

                if (materialPopWindow == null) {
                    materialPopWindow = new Image2DMaterialPopWindow(Image2DActivity.this, imgUrls);
                    materialPopWindow.setOnResourceItemListener(Image2DActivity.this::OnResourceItemListener);
                }
                materialPopWindow.show();
            }
        }, false);
    }

    /**
     * Shows the toggle label, hides the top image, shows the drawing view and resets the toggle.
     * The material's bitmap is then handed to the drawing view.
     */
    public void OnResourceItemListener(String imgUrl) {//遮挡素材效果
        setVisibility(R.id.text_click_zhedang, true);
        setVisibility(iv_top, false);//影藏上图
        setVisibility(setPolyToPoly, true);//显示涂鸦

        is_zhedang = false;
        tv_zhedang.setTextColor(is_zhedang ? getResources().getColor(R.color.zhutise) : getResources().getColor(R.color.qbb_nav));

        // `getBitmapByUrl` blocks until Glide finishes, so it runs on a worker thread; a failed
        // load passes null on.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmapByUrl(imgUrl);
                setPolyToPoly.initBitmapAndMatrix(bitmap);
            }
        }.start();
    }

    /**
     * Uploads a snapshot of the image layout as kind 6, then opens the name dialog with the
     * returned URL.
     */
    private void load_commit() {
        //上传修改过得照片
        String qbb_userid = PreferencesUtils.getString(this, "qbb_userid", "0");

        Bitmap bitmap = ScreenUtil.getBitmapFromView(fm_img);//获取装有图片的布局
        mRequest = NoHttp.createStringRequest("https://shop.example/app/qpCtr/postfile", HttpIp.POST);
        mRequest.add("picturekind", "6");
        mRequest.add("userId", qbb_userid);
        Binary fileBinary = new FileBinary(FileUtil.compressImage(bitmap), UUID.randomUUID().toString() + ".png");
        mRequest.add("file", fileBinary);
        mRequest.add("fileName", fileBinary.getFileName());
        mRequest.setMultipartFormEnable(true);
        getRequest(new CustomHttpListener<UploadImage>(this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage uploadImage, String status) {
                save_fa(uploadImage.getData());
            }

        }, true);
    }

    /**
     * Opens a name dialog prefilled with the chosen goods name. On confirm, the name is kept and
     * the picture is stored under it with the given URL.
     */
    private void save_fa(String add_url) {
        SchemeDialog schemeDialog = new SchemeDialog(this, show_hw_name);
        schemeDialog.show(getFragmentManager(), "schemeDialog");
        schemeDialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String name) {
                show_hw_name = name;

                mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_2D/insertPicture_2D", HttpIp.POST);
                Map<String, Object> param = new HashMap<>();
                param.put("pictureurl", add_url);
                param.put("picturename", name);

                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(param));
                getRequest(new CustomHttpListener<RequestEntity>(Image2DActivity.this, true, RequestEntity.class) {
                    @Override
                    public void doWork(RequestEntity response, String status) {
                        showToast(response.getMsg());
                    }

                }, false);
            }
        });
    }

    /**
     * The bitmap fetch blocks, so it runs on a worker thread; the upload chain is then posted to
     * the main thread through `uiHandler`.
     */
    private void save_material(String pictureUrl) {
        new Thread() {
            @Override
            public void run() {
                bitmap_scene = getBitmapByUrl(pictureUrl);
                uiHandler.post(UpdateBac);
            }
        }.start();

    }

    /**
     * Example: the first click shows the bar with the highlighted icon and sets `is_light` to
     * false; the next click hides it and restores the plain icon.
     */
    private void show_light() {
        seekBar_light.setVisibility(is_light ? View.VISIBLE : View.GONE);
        Drawable top;
        if (is_light) {//高亮
            tv_light.setTextColor(getResources().getColor(R.color.zhutise));
            top = getResources().getDrawable(R.drawable.ic_2d_play_01_t);

        } else {//不亮
            tv_light.setTextColor(getResources().getColor(R.color.qbb_nav2));
            top = getResources().getDrawable(R.drawable.ic_2d_play_01);
        }
        if (top != null) {
            //必须设置图片大小，否则不显示
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            tv_light.setCompoundDrawables(null, top, null, null);//设置到哪个位置，左,上,右,下
        }
        is_light = !is_light;
    }

    /**
     * Works like `show_light`, driven by `is_size` for the size bar and label.
     */
    private void show_size() {
        seekBar_size.setVisibility(is_size ? View.VISIBLE : View.GONE);
        Drawable top;
        if (is_size) {//高亮
            tv_size.setTextColor(getResources().getColor(R.color.zhutise));
            top = getResources().getDrawable(R.drawable.ic_2d_play_02_t);

        } else {//不亮
            tv_size.setTextColor(getResources().getColor(R.color.qbb_nav2));
            top = getResources().getDrawable(R.drawable.ic_2d_play_02);
        }
        if (top != null) {
            //必须设置图片大小，否则不显示
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            tv_size.setCompoundDrawables(null, top, null, null);//设置到哪个位置，左,上,右,下
        }
        is_size = !is_size;
    }

    /**
     * Loads the category tree and puts a checked "全部" entry with id " " at the front of each
     * category's sub-list. The popup is created on the first response only.
     */
    private void initPOPdata() {
        // Only non-null after a previous response, so the first call skips the clear.
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_2D/selectCategory", HttpIp.POST);
        Map<String, Object> param = new HashMap<>();
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(param));
        getRequest(new CustomHttpListener<Image2DPopEntity>(this, true, Image2DPopEntity.class) {
            @Override
            public void doWork(Image2DPopEntity entity, String status) {
                dataBeanList = entity.getData();
                for (int i = 0; i < dataBeanList.size(); i++) {
                    Image2DPopEntity.DataBean.QbbCategoryQrsBean qrsBean = new Image2DPopEntity.DataBean.QbbCategoryQrsBean();
                    qrsBean.setCategoryId(" ");
                    qrsBean.setCategoryName("全部");
                    qrsBean.setQbbCategoryQrs(null);
                    qrsBean.setCheck(true);
                    dataBeanList.get(i).getQbbCategoryQrs().add(0, qrsBean);
                }

                if (popupWindow == null) {
                    popupWindow = new Image2DPopupWindow(Image2DActivity.this, dataBeanList);
                    popupWindow.setOnMaterialClickListener(Image2DActivity.this);
                }
            }

        }, false);

    }

    private void load_guige() {

    }

    /**
     * Builds a fresh request from the scene fields and the slots that have goods, with `type` set
     * from the scene URL's suffix. The result becomes both the shown image and the save URL.
     */
    private void getShowImage() {//图片合成
        // The name sent is whatever `toString` of the request object returns.
        entity.setName(entity.toString());

        Image2DgetImageRequestEntity entity_update = new Image2DgetImageRequestEntity();
        entity_update.setName(entity.getName());
        entity_update.setSceneUrl(entity.getSceneUrl());
        entity_update.setSceneId(entity.getSceneId());

        String suffixName = FileUtil.getSuffixName(entity.getSceneUrl());
        entity_update.setType(suffixName);

        List<Image2DgetImageRequestEntity.MaterialQcListBean> listBeans = new ArrayList<>();
        if (entity.getMaterialQcList() != null) {
            for (int i = 0; i < entity.getMaterialQcList().size(); i++) {
                // A goods id of 0 marks an unused slot. Example: slots with goods [0, 57, 0] send
                // only the middle slot; with no goods at all the material list is left unset.
                if (entity.getMaterialQcList().get(i).getGoodsitemPId() != 0) {
                    listBeans.add(entity.getMaterialQcList().get(i));//剔除空数据
                    entity_update.setMaterialQcList(listBeans);
                }
            }
        }
        String json = gson.toJson(entity_update);

        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_2D/addUserScene_2D", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<Image2DgetImageEntity>(this, true, Image2DgetImageEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DgetImageEntity entity, String status) {
                show_img = entity.getData();//获取到图片地址

                add_pictureurl = entity.getData();

                Glide.with(Image2DActivity.this).load(entity.getData()).into(iv_show);
            }

        }, true);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * On release, writes the bar's value into the checked slot's light or size, then recomposes.
     * With no checked slot, only the recomposition happens.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int seekBar_progress = seekBar.getProgress();
        int buttonId = group.getCheckedRadioButtonId();

        switch (seekBar.getId()) {
            case R.id.bar_image2d_light:
                if (buttonId >= 0) {
                    entity.getMaterialQcList().get(buttonId).setLight(seekBar_progress);
                }
                break;
            case R.id.bar_image2d_size:
                if (buttonId >= 0) {
                    entity.getMaterialQcList().get(buttonId).setSize(seekBar_progress);
                }
                break;
        }

        getShowImage();
    }

    /**
     * Fetches the shown image through Glide on a worker thread and saves it to the gallery; on
     * failure the exception is printed and nothing is saved.
     */
    private void SaveImg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a Looper during the save.
                Looper.prepare();
                Bitmap bitmap = null;
                FutureTarget<Bitmap> submit = Glide.with(Image2DActivity.this).asBitmap().load(show_img).submit();
                try {
                    bitmap = submit.get();
                    FileUtil.saveImageToGallery(Image2DActivity.this, bitmap);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Quitting before `loop()` makes `loop()` return at once, so the thread ends after
                // the save.
                Looper.myLooper().quitSafely();//保存完毕，线程随之结束
                Looper.loop();
            }
        }).start();

    }

    /**
     * Blocks until Glide delivers the decoded bitmap, so it must be called off the main thread. It
     * returns null when loading fails or is interrupted.
     */
    public Bitmap getBitmapByUrl(String url) {
        FutureTarget<Bitmap> target = Glide.with(this)
                .asBitmap()
                .load(url)
                .submit();

        try {
            return target.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

}
