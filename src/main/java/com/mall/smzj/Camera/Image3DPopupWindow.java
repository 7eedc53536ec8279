/*
 * A popup window for choosing a 3D scene: a list of category groups at the top and a horizontal
 * row of scene results below. On construction it inflates the layout, wires both adapters and at
 * once requests scenes for the categories checked at that moment, picking the first result. Each
 * tap on a category re-runs the query from the current checks without auto-picking. Scene picks
 * are reported to the host through OnMaterialClickListener, which has no null check, so it must be
 * set before a reply or tap reaches it.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.Image2DPopHeadAdapter;
import com.mall.Adapter.Image3DAdapter;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneRequestEntity;
import com.mall.model.Image3DSceneEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.MyListview;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D场景选择popupWindow
 */

public class Image3DPopupWindow extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, Image2DPopHeadAdapter.Image2DPopClickListener {

    /**
     * Static, so one request slot is shared by every instance; getRequest sends whatever it holds,
     * so it is assigned just before each send.
     */
    private static Request<String> mRequest;
    private View mMenuView;
    private Activity context;
    /**
     * Shared with the caller, not copied; the check flags the head adapter toggles are the ones
     * getHeadCheckEntity reads.
     */
    private List<Image2DPopEntity.DataBean> beanList;//孩子-父标签
    /**
     * The list handed to adapter_image at creation; replies replace the adapter data through
     * setNewData.
     */
    private ArrayList<Image3DSceneEntity.DataBean.RowsBean> arrayList_scene = new ArrayList<Image3DSceneEntity.DataBean.RowsBean>();//场景结果数据集合
    private Image2DPopHeadAdapter adapter_text;//列首适配器
    private Image3DAdapter adapter_image;//场景结果适配器
    private OnMaterialClickListener listener;//场景选择监听接口


    public Image3DPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        initView(context);
    }

    public void show() {
        // Anchored to the activity's decor view at the top with no offset.
        showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void initView(Activity context) {
        initViewSetting(context);
        setContentView(mMenuView);//设置视图
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
        setFocusable(true);//设置弹出窗体可点击
        // Clipping is off so the window may extend past the screen edges.
        setClippingEnabled(false);
        setAnimationStyle(R.style.pop_animation_image2d);// 设置弹出窗体动画效果
        // A background drawable is set so outside touches dismiss the popup; a transparent one
        // keeps the layout's own look.
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));// 设置透明背景
        setOutsideTouchable(true);//告诉PopupWindow是否应该对“外触摸”做出响应（点击中心或边缘尺寸之外的区域）
        // Resize mode lets the window shrink to stay above the soft keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @SuppressLint("ResourceType")
    private void initViewSetting(Activity context) {
        // 获取LayoutInflater对象
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 由layout文件创建一个View对象
        mMenuView = mInflater.inflate(R.layout.dialog_image2d, null);

        MyListview listview_text = (MyListview) mMenuView.findViewById(R.id.listview_image_2d);
        RecyclerView recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recycle_image_pop);
        ImageView iv_close = (ImageView) mMenuView.findViewById(R.id.image_close);

        iv_close.setOnClickListener(this);

        //初始化文本行listview
        adapter_text = new Image2DPopHeadAdapter(context, R.layout.item_image_2d_listview, beanList);
        listview_text.setAdapter(adapter_text);
        adapter_text.setOnItemImage2DClickListener(this);

        //初始化场景recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter_image = new Image3DAdapter(arrayList_scene);
        recyclerView.setAdapter(adapter_image);
        //关闭item变化动画，位于setAdapter后方
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter_image.setOnItemClickListener(this);

        //按头部选中项加载场景，并选中第一个
        init_Scene( getHeadCheckEntity(),true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the row before the host is told, and passes the row object taken from the
        // adapter's current data.
        adapter_image.setClickPostion(position);
        listener.OnMaterialClickListener((Image3DSceneEntity.DataBean.RowsBean) adapter.getData().get(position));
    }

    @Override
    public void Image2DHeadClickListener(View view) {
        // A category tap rebuilds the query from the current checks; false leaves the scene
        // selection to the user.
        init_Scene( getHeadCheckEntity(),false);
    }

    @Override
    public void onClick(View view) {
        // The close icon is the only view registered with this listener, so any click dismisses.
        this.dismiss();
    }

    /**
     * 获取请求头部的选中参数
     */
    private String getHeadCheckEntity() {
        // Only groups 0 and 1 are read; any further groups are ignored. In each, the last checked
        // entry wins. Ids that trim to empty, such as the " " of 全部, add no filter, so both lists
        // can be empty. For example, checks "12" in group 0 and 全部 in group 1 give one
        // CategoryIdAndBean holding ["12"] and an empty CategoryIdAndtwoBean list.
        Gson gson = new Gson();
        String id_he = "";
        String id_she = "";
        for (int i = 0; i < beanList.size(); i++) {
            if (i == 0) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        id_he = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            } else if (i == 1) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        id_she = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            }
        }

        Image2DSceneRequestEntity sceneRequestEntity = new Image2DSceneRequestEntity();
        // Page 1 with 1000 rows asks for every scene at once.
        sceneRequestEntity.setPage(1);
        sceneRequestEntity.setRows(1000);

        List<Image2DSceneRequestEntity.CategoryIdAndBean> andBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(id_he.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndBean andBean = new Image2DSceneRequestEntity.CategoryIdAndBean();
            List<String> one = new ArrayList<>();
            one.add(id_he);
            andBean.setCategoryIdOr(one);
            andBeanList.add(andBean);
        }
        sceneRequestEntity.setCategoryIdAnd(andBeanList);

        List<Image2DSceneRequestEntity.CategoryIdAndtwoBean> andBeantwoList = new ArrayList<>();
        if (!TextUtils.isEmpty(id_she.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndtwoBean andBean = new Image2DSceneRequestEntity.CategoryIdAndtwoBean();
            List<String> one = new ArrayList<>();
            one.add(id_she);
            andBean.setCategoryIdOr(one);
            andBeantwoList.add(andBean);
        }
        sceneRequestEntity.setCategoryIdAndtwo(andBeantwoList);

        // The request body is serialized to JSON with Gson.
        return gson.toJson(sceneRequestEntity);
    }


    /**
     * 初始化场景数据
     *
     * @param json    请求体
     * @param isfirst 是否加载第一个场景图
     */
    private void init_Scene(String json,boolean isfirst) {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbb_3D/selectScene3DByCategory", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json);

        getRequest(new CustomHttpListener<Image3DSceneEntity>(context, true, Image3DSceneEntity.class) {
            @Override
            public void doWork(Image3DSceneEntity response, String code) {
                adapter_image.setNewData(response.getData().getRows());
                // Auto-select only on the first load and only when the reply holds at least one
                // scene, so get(0) cannot go out of range.
                if (isfirst && adapter_image.getData().size()>0){
                    adapter_image.setClickPostion(0);
                    listener.OnMaterialClickListener(response.getData().getRows().get(0));
                }
            }
        }, false);
    }

    /**
     * Queues mRequest through the shared CallServer instance with the host activity as context;
     * isShowDialog controls the loading dialog.
     */
    public <T> void getRequest(CustomHttpListener<T> httpListener, boolean isShowDialog) {
        CallServer.getRequestInstance().add(context, mRequest, httpListener, isShowDialog);
    }

    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        // SINGLE_TOP reuses the target activity if it is already on top instead of starting
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //接口回调
    public interface OnMaterialClickListener {
        /**
         * Receives the chosen scene row, whose picture id and 3D URL the host uses.
         */
        void OnMaterialClickListener(Image3DSceneEntity.DataBean.RowsBean entity);
    }

    public void setOnMaterialClickListener(OnMaterialClickListener mListener) {
        listener = mListener;
    }

}
