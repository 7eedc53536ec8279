/*
 * Shows a bottom popup that takes a photo, finds its dominant color with Palette, and loads goods
 * recommended for that color into a RecyclerView. The constructor inflates the layout and sets up
 * the window. show() then shrinks the bitmap, opens the popup and starts color extraction in the
 * background. When Palette finishes, the largest swatch tints tv_01 and is copied into color, and
 * only after that does initdata() build the POST request from its red, green and blue values. The
 * response picks a list or two-column grid layout and fills or refreshes the adapter.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.model.ColorUpLoadEntity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.FileUtil;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiscernPopupWindow  extends PopupWindow implements View.OnClickListener {
    public interface OnMaterialClickListener {
        void OnMaterialClickListener(String str, int position);
    }

    private Bitmap bitmap_head = null;
    private Activity context;
    private View view;
    private OnMaterialClickListener listener;
    /**
     * Static, so all instances of this popup share one request slot: initdata overwrites it and
     * getRequest sends whatever it holds at that moment.
     */
    private static Request<String> mRequest;

    //控件
    private TextView tv_01,tv_02,tv_03,tv_04,tv_05,tv_06;
    private ImageView iv_head;
    private RecyclerView recyclerView;  //商品列表

    private LinearLayoutManager linearLayoutManager = null; //商品列表布局
    /**
     * Both managers are built once in initViewSetting, and each response chooses which one the
     * RecyclerView uses.
     */
    private GridLayoutManager  gridLayoutManager = null; //商品列表布局

    //数据
    private int page = 1; //页数
    private int rows = 10; //每页数量
    private ShouyeGoodsAdapter adapter_goods = null;

    /**
     * Null until Palette has finished in show(); initdata reads its red, green and blue values, so
     * it must not run before this is set.
     */
    private ColorUpLoadEntity color = null;
    //构造函数
    public DiscernPopupWindow(Activity context,Bitmap bitmap) {
        super();
        // context and bitmap_head are assigned before initView because initViewSetting reads both:
        // it inflates through context and, when a bitmap was given, loads it circle-cropped into
        // iv_head.
        this.context = context;
        this.bitmap_head = bitmap;
        initView(context);

    }

    /**
     * 显示弹窗并提取图片主色
     */
    public void show(Bitmap bitmap) {
        // Palette analyses this 320 by 320 resized copy, while the unresized bitmap parameter is
        // what gets shown in iv_head later.
        bitmap_head = FileUtil.resizeImage(bitmap, 320, 320);
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // generate with a listener works off the main thread and calls onGenerated back on it, so
        // the popup is already on screen while the color is still being computed.
        Palette.from(bitmap_head).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                if (palette != null && !palette.getSwatches().isEmpty()){
                    // 取像素数量最多的样本
                    Palette.Swatch vibrant = null;
                    Iterator<Palette.Swatch> iterator = palette.getSwatches().iterator();
                    vibrant = iterator.next();
                    // Keeps the swatch with the highest population. Because the test is a strict
                    // >, ties go to the earlier swatch: populations 120, 340, 340 pick the second
                    // one.
                    while (iterator.hasNext()) {
                        Palette.Swatch temp = iterator.next();
                        int size = temp.getPopulation();
                        if (size > vibrant.getPopulation()) {
                            vibrant = temp;
                        }
                    }

                    // 将背景设置为该样本的颜色
                    tv_01.setBackgroundColor(vibrant.getRgb());


                    Gson gson = new Gson();
                    // Round-trips the swatch through JSON so Gson copies its fields by name into
                    // ColorUpLoadEntity; getMRed, getMGreen, getMBlue and getMRgb hold values only
                    // where the entity's field names match the swatch's.
                    ColorUpLoadEntity entity = gson.fromJson(gson.toJson(vibrant), ColorUpLoadEntity.class);
                    color = entity;
                    Log.e("获取的颜色值==",gson.toJson(entity));
                    Log.e("获取的颜色值==",Math.sqrt(Math.abs(entity.getMRgb()))+"");

                    // bitmap is the captured parameter of show. When it is null, no avatar is
                    // loaded and no recommendation request is made.
                    if (bitmap != null){
                        Glide.with(context).load(bitmap).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
                        initdata();
                    }
                }
            }
        });
    }

    private void initView(Activity activity) {
        initViewSetting(activity);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer math multiplies first, so a 1920-pixel screen gives 1920*9/10 = 1728.
        this.setHeight(ScreenUtil.getScreenHeight(activity ) *9/10);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_bottom_animation);
        // A non-null background lets outside touches and the back key dismiss the focusable window
        // on older platforms.
        this.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            this.setOutsideTouchable(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
    @SuppressLint("ResourceType")
    private void initViewSetting(Activity activity){
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_discern, null);
        tv_01 = (TextView) view.findViewById(R.id.text_bac01);
        tv_02 = (TextView) view.findViewById(R.id.text_bac02);
        tv_03 = (TextView) view.findViewById(R.id.text_bac03);
        tv_04 = (TextView) view.findViewById(R.id.text_bac04);
        tv_05 = (TextView) view.findViewById(R.id.text_bac05);
        tv_06 = (TextView) view.findViewById(R.id.text_bac06);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_camera);
        iv_head = (ImageView) view.findViewById(R.id.image_head);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.image_close);  //关闭
        if (bitmap_head != null){
            Glide.with(context).load(bitmap_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
        }
        // The close image routes to onClick, which dismisses the popup.
        iv_cancel.setOnClickListener(this::onClick);
        linearLayoutManager = new LinearLayoutManager(context);
        gridLayoutManager = new GridLayoutManager(context, 2);
    }
    private void initdata(){
        //按颜色获取推荐商品
        mRequest = NoHttp.createStringRequest("https://api.mall.example/mall/qgCtr/predict", HttpIp.POST);
        Map<String,Object> map = new HashMap<>();

        // Keys r, g and b carry the dominant swatch's channels. This throws a NullPointerException
        // if color is still null.
        map.put("r",color.getMRed());
        map.put("g",color.getMGreen());
        map.put("b",color.getMBlue());
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(context,true,ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String code) {
                // With no data, the server message is shown and any list from an earlier call is
                // cleared.
                if (entity.getData() == null){
                    ToastUtil.showToast(entity.getMsg());
                    if (adapter_goods != null) {
                        adapter_goods.setNewData(null);
                    }
                    return;
                }
                String columns = entity.getData().getColumns();

                entity.getData().getPageinfo().getTotal();
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> list = entity.getData().getPageinfo().getRows();
                // TextUtils.equals is null-safe: only the string "1" selects a vertical list, and
                // anything else, including null, gives the two-column grid.
                if (TextUtils.equals("1",columns)){
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                }else {
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                // The adapter and its empty view are created on the first successful response;
                // later responses only swap the rows, so setColumns keeps the value from that
                // first response.
                if (adapter_goods == null){
                    adapter_goods = new ShouyeGoodsAdapter(list);
                    View view = context.getLayoutInflater().inflate(R.layout.item_list_emptyview, null); //无页面
                    adapter_goods.setEmptyView(view);
                    recyclerView.setAdapter(adapter_goods);
                    adapter_goods.setColumns(columns);
                }else {
                    adapter_goods.setNewData(list);
                }
            }
        },true);
    }
    /**
     * 弹窗的点击事件
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    /**
     * Adds mRequest to the shared CallServer queue with this popup's activity; isLoading is passed
     * through unchanged.
     */
    public  <T> void getRequest(CustomHttpListener<T> httpListener, boolean isLoading) {
        CallServer.getRequestInstance().add(context, mRequest, httpListener, isLoading);
    }


    /**
     * SINGLE_TOP reuses the target activity when it is already at the top of the task, delivering
     * the intent to onNewIntent instead of creating another instance. Extras are copied only when
     * bundle is non-null.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }



}
