/*
 * Shows a full-width popup at the top of an Activity that pairs a list of category groups with a
 * horizontal strip of scene pictures loaded from the server. Building the popup inflates the
 * layout, wires both adapters and at once posts a scene query built from the checked categories of
 * the first two groups. On that first load the first picture is selected and reported to the
 * listener. Later category taps re-query without auto-selecting. Picture taps report that
 * picture's url, id and name, read from three index-aligned lists.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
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
import com.mall.Adapter.YJMLAdapter;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneEntity;
import com.mall.model.Image2DSceneRequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.MyListview;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class Image2DPopupWindow extends PopupWindow implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener,Image2DPopHeadAdapter.Image2DPopClickListener {
    /**
     * Static, so one request object is shared by every instance; each init_Scene call replaces it
     * and getRequest submits whichever one was built last.
     */
    private static Request<String> mRequest;
    private View mMenuView;
    private Image2DPopHeadAdapter adapter_text;
    private YJMLAdapter adapter_image;
    private OnMaterialClickListener listener;
    /**
     * The url, id and name lists stay index-aligned because doWork clears and refills all three in
     * the same loop; the url list also backs the picture adapter.
     */
    private ArrayList<String> arrayList_url = new ArrayList<>();
    private ArrayList<Integer> arrayList_id = new ArrayList<>();
    private ArrayList<String> arrayList_name = new ArrayList<>();
    private List<Image2DPopEntity.DataBean> beanList;
    private Activity context;

    /**
     * The constructor already starts the first scene request, so setOnMaterialClickListener must
     * be called before that response arrives, because doWork calls the listener when it gets
     * results.
     */
    public Image2DPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        initView(context);
    }

    public void show() {
        // The decor view only supplies the window token; Gravity.TOP with zero offsets pins the
        // popup to the top edge.
        showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void initView(Activity context) {
        initViewSetting(context);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Turning off clipping lets the popup window extend past the screen bounds instead of
        // being pushed inside them.
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.pop_animation_image2d);
        // A non-null background is what lets setOutsideTouchable dismiss the popup on a tap
        // outside; a transparent colour keeps the layout's own look.
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @SuppressLint("ResourceType")
    private void initViewSetting(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_image2d, null);
        MyListview listView = (MyListview) mMenuView.findViewById(R.id.listview_image_2d);
        RecyclerView recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recycle_image_pop);
        ImageView image_close = (ImageView) mMenuView.findViewById(R.id.image_close);
        image_close.setOnClickListener(this);
        // The category adapter is given the same beanList that getHeadCheckEntity later reads, so
        // check changes made through it show up in the next query.
        adapter_text = new Image2DPopHeadAdapter(context, R.layout.item_image_2d_listview, beanList);
        listView.setAdapter(adapter_text);
        adapter_text.setOnItemImage2DClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter_image = new YJMLAdapter(arrayList_url);
        recyclerView.setAdapter(adapter_image);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter_image.setOnItemClickListener(this);
        // true makes the response auto-select and report the first picture; category taps pass
        // false.
        init_Scene(getHeadCheckEntity(),true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes all three lists; it stays valid only while no newer response has
        // refilled them between display and tap.
        adapter_image.setClickPostion(position);
        int id = arrayList_id.get(position);
        String url = arrayList_url.get(position);
        String name = arrayList_name.get(position);
        listener.OnMaterialClickListener(url, id,name);
    }


    @Override
    public void Image2DHeadClickListener(View headView) {
        init_Scene(getHeadCheckEntity(),false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Builds the JSON body for the scene query from the check state of groups 0 and 1 only; other
     * groups are ignored. Within a group the last checked item wins because the loop keeps
     * overwriting, e.g. items 1 and 3 both checked gives item 3's id. A group with no checked
     * item, or whose id trims to empty, gets an empty filter list rather than an entry.
     */
    private String getHeadCheckEntity() {
        Gson gson = new Gson();
        String top = "";
        String bottom = "";
        for (int i = 0; i < beanList.size(); i++) {
            if (i == 0) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        Log.e("选中了", "" + beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId());
                        top = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            } else if (i == 1) {
                for (int j = 0; j < beanList.get(i).getQbbCategoryQrs().size(); j++) {
                    if (beanList.get(i).getQbbCategoryQrs().get(j).isCheck()) {
                        Log.e("选中了", "" + beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId());
                        bottom = beanList.get(i).getQbbCategoryQrs().get(j).getCategoryId();
                    }
                }
            }
        }
        Image2DSceneRequestEntity entity = new Image2DSceneRequestEntity();
        // Always asks for page 1 with 100 rows, so at most 100 pictures are shown and there is no
        // paging.
        entity.setPage(1);
        entity.setRows(100);
        List<Image2DSceneRequestEntity.CategoryIdAndBean> andBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(top.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndBean bean = new Image2DSceneRequestEntity.CategoryIdAndBean();
            List<String> list_top = new ArrayList<>();
            list_top.add(top);
            bean.setCategoryIdOr(list_top);
            andBeanList.add(bean);
        }
        entity.setCategoryIdAnd(andBeanList);
        List<Image2DSceneRequestEntity.CategoryIdAndtwoBean> andBeantwoList = new ArrayList<>();
        if (!TextUtils.isEmpty(bottom.trim())) {
            Image2DSceneRequestEntity.CategoryIdAndtwoBean andtwoBean = new Image2DSceneRequestEntity.CategoryIdAndtwoBean();
            List<String> list_bottom = new ArrayList<>();
            list_bottom.add(bottom);
            andtwoBean.setCategoryIdOr(list_bottom);
            andBeantwoList.add(andtwoBean);
        }
        entity.setCategoryIdAndtwo(andBeantwoList);
        return gson.toJson(entity);
    }


    //获取2D场景数据
    private void init_Scene(String requestBody,boolean flag) {
        // A new POST request is built per call and stored in the shared field before getRequest
        // submits it.
        mRequest = NoHttp.createStringRequest("https://mall-server.example/shop/qbb_2D/selectScene2DByCategory", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(requestBody);
        getRequest(new CustomHttpListener<Image2DSceneEntity>(context, true, Image2DSceneEntity.class) {
            @Override
            public void doWork(Image2DSceneEntity entity, String code) {
                arrayList_url.clear();
                arrayList_id.clear();
                arrayList_name.clear();
                // Any earlier pictures are already cleared, so an empty rows list leaves the strip
                // empty and skips the auto-selection below.
                for (Image2DSceneEntity.DataBean.PageinfoBean.RowsBean bean : entity.getData().getPageinfo().getRows()) {
                    arrayList_url.add(bean.getPictureUrl());
                    arrayList_id.add(bean.getPictureid());
                    arrayList_name.add(bean.getPicturename());
                }
                // The same list instance is handed back to the adapter so it redraws the refreshed
                // data.
                adapter_image.setNewData(arrayList_url);
                if(flag){
                    if (adapter_image.getData().size() > 0) {
                        adapter_image.setClickPostion(0);
                        int id = arrayList_id.get(0);
                        String url = arrayList_url.get(0);
                        String name = arrayList_name.get(0);
                        listener.OnMaterialClickListener(url, id,name);
                    }
                }
            }
        }, false);
    }


    public <T> void getRequest(CustomHttpListener<T> httpListener, boolean isShowDialog) {
        // Submits the current mRequest with the given listener through the shared request queue,
        // tied to the stored Activity.
        CallServer.getRequestInstance().add(context, mRequest, httpListener, isShowDialog);
    }


    /**
     * Opens the given Activity from the popup's context, adding the bundle only when it is
     * non-null. SINGLE_TOP reuses the target if it is already on top of the stack.
     */
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the chosen picture's url, id and name, whether it came from a tap or from the first
     * load's auto-selection.
     */
    public interface OnMaterialClickListener {
        void OnMaterialClickListener(String url, int id,String name);
    }


}
