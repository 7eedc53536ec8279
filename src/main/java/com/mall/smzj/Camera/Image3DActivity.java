/*
 * Shows a 3D scene in an X5 web view and lets the user pick a flower position from a sliding
 * drawer, choose a scene from a popup, and save the result as a named scheme. onCreate sets up the
 * views, then fires two requests: one for the scene categories, whose reply builds the popup, and
 * one for the flower positions, whose reply fills the drawer list and closes the drawer three
 * seconds later. Picking a scene stores systempictureid and loads its URL; picking a flower
 * position sends that id with systempictureid to the server and loads the 3D URL it returns.
 * Saving uses the returned picture id when there is one, or otherwise the scene id.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.D2HWAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.Image2DHWEntity;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image3DSceneEntity;
import com.mall.model.Image3DSourceEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.smzj.Web.utils.X5WebView;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.StatusNavUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @use:3D文件加载界面
 */
public class Image3DActivity extends BaseActivity implements SlidingDrawer.OnDrawerOpenListener,
        SlidingDrawer.OnDrawerCloseListener, Image3DPopupWindow.OnMaterialClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.linear_status)
    LinearLayout ll_status;
    @Bind(R.id.slidingdrawer)
    SlidingDrawer sliding;
    @Bind(R.id.handle)
    ImageView iv_hand;//抽屉把手
    @Bind(R.id.webview_content)
    X5WebView webView;
    @Bind(R.id.recycle_3dplay)
    RecyclerView recyclerView;
    @Bind(R.id.edit_search)
    EditText ev_content;//名称搜索框
    /**
     * Built from this at field-init time, before onCreate runs; onCreate then makes it horizontal.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//调出控件的布局管理器
    private List<Image2DHWEntity.DataBean.RowsBean> dataBeans_HW;//2D花位信息数据集合
    private List<Image2DPopEntity.DataBean> dataBeanList = null;//popupWindow数据
    private String goodsname = null;//上一个页面的花位名称搜索
    private String code = null;//上一个页面传过来的场景code
    /**
     * Set when a scene is picked in the popup and sent with each flower-position load; stays ""
     * until a scene is picked.
     */
    private String systempictureid = "" ;//系统场景id
    /**
     * Filled from the load_3D reply; add_3D prefers it over systempictureid when it is non-empty.
     */
    private String add_pictureid = "";//创建场景id
    /**
     * Stays "" until a flower position is tapped, which blocks the detail button.
     */
    private String goodsId = "";//花位id
    private String scheme_name = "";//当前方案名

    private Image3DPopupWindow popupWindow = null;//场景选择popupWindow
    private D2HWAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3d);
        ButterKnife.bind(this);
        StatusNavUtils.setStatusBarColor(this,0x000000);

        // X5 engine settings are applied before the web view is asked to load anything.
        QbSdk.setDownloadWithoutWifi(true);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Sizes the ll_status spacer to the status bar height so the content starts below it.
        int height = ScreenUtil.getStatusHeight(this);
        setHeight(ll_status, height);

        sliding.setOnDrawerOpenListener(this);
        sliding.setOnDrawerCloseListener(this);
        // The drawer starts open so the list is visible; the flower-position reply closes it again
        // after 3000 ms.
        sliding.animateOpen();

        //webview事件处理，解决滑动冲突
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the web view closes an open drawer so the two do not fight over the
                // gesture.
                if (sliding.isOpened()) {
                    sliding.animateClose();
                }
                // Returning false leaves the touch unconsumed, so the web view still scrolls and
                // rotates the scene.
                return false;
            }
        });

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is bound to an empty list first; the reply later swaps in the server rows
        // with setNewData.
        dataBeans_HW = new ArrayList<>();
        adapter = new D2HWAdapter(dataBeans_HW);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        //上个页面传递的数据回显
        Bundle _bundle = getIntent().getExtras();
        // Both extras are optional; when absent, goodsname and code stay null and are still put
        // into the request map.
        if (_bundle != null) {
            goodsname = _bundle.getString("goodsname");
            code = _bundle.getString("code");
        }

        //初始化场景选择
        initPOPdata();
        // initPOPdata and initdata each assign mRequest and then call getRequest at once, so the
        // second request does not overwrite the first before it is handed over.
        initdata(goodsname);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped row, then records its goods id and name for the detail button and as
        // the default name in the save dialog.
        this.adapter.setClickPostion(position);
        goodsId = this.adapter.getData().get(position).getGoodsId() ;
        scheme_name =this.adapter.getData().get(position).getGoodsName() ;
        // The picture id is turned into a string by concatenating it with "".
        load_3D(this.adapter.getData().get(position).getPictureid()+"");
    }

    //注册监听
    @OnClick({R.id.image_back, R.id.text_changjing, R.id.button_01, R.id.button_02})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_changjing:
                // popupWindow is created only in the category reply, so taps before that reply
                // does nothing.
                if (popupWindow != null) {//场景分类请求应答前为空
                    popupWindow.show();
                }
                break;
            case R.id.button_01:
                add_3D();
                break;
            case R.id.button_02:
                // A flower position must be tapped first, because goodsId is filled only in
                // onItemClick.
                if (TextUtils.isEmpty(goodsId)){
                    showToast("请先选择花位！");
                    return;
                }
                Bundle _bundle = new Bundle();
                _bundle.putString("goodsId",goodsId);
                startActivity(MallDetailActivity.class,_bundle);
                break;
            default:
                break;
        }
    }

    //初始化2D推荐场景选择
    private void initPOPdata() {
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbb_2D/selectCategory", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DPopEntity>(this, true, Image2DPopEntity.class) {
            @Override
            public void doWork(Image2DPopEntity response, String status) {
                dataBeanList = response.getData();
                // Each category group gets a leading "全部" entry whose id is a single space and
                // which starts checked. For example, a group [A, B] becomes [全部, A, B]. The popup
                // trims the ids, so a checked 全部 adds no filter for that group.
                for (int i=0;i<dataBeanList.size();i++){
                    Image2DPopEntity.DataBean.QbbCategoryQrsBean qbbCategoryQrsBean = new Image2DPopEntity.DataBean.QbbCategoryQrsBean();
                    qbbCategoryQrsBean.setCategoryId(" ");
                    qbbCategoryQrsBean.setCategoryName("全部");
                    qbbCategoryQrsBean.setQbbCategoryQrs(null);
                    qbbCategoryQrsBean.setCheck(true);
                    dataBeanList.get(i).getQbbCategoryQrs().add(0,qbbCategoryQrsBean);
                }
                // The popup is built only once; its constructor at once requests the scenes and,
                // through the listener set next, picks the first scene.
                if (popupWindow == null) {
                    popupWindow = new Image3DPopupWindow(Image3DActivity.this, dataBeanList);
                    popupWindow.setOnMaterialClickListener(Image3DActivity.this);
                }
            }
        }, false);
    }

    //初始化花位信息数据
    private void initdata(String goodsname) {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbb_2D/selectAllGoodsflowerposition", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("goodsname", goodsname);
        // Page 1 with 1000 rows fetches the whole list in one request; there is no paging.
        map.put("page", 1);
        map.put("rows", 1000);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWEntity>(this, true, Image2DHWEntity.class) {
            @Override
            public void doWork(Image2DHWEntity response, String status) {
                adapter.setNewData(response.getData().getRows());

                //加载完毕3秒后，自动关闭抽屉
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can still run after the activity is gone, so it returns
                        // without touching the destroyed drawer.
                        if (isDestroyed()) {//3秒内已离开本页
                            return;
                        }
                        sliding.animateClose();

                    }
                }, 3000);
            }
        }, false);
    }

    //获取3d加载文件地址
    private void load_3D(String itemid) {
        // Sends the flower picture id together with the current scene id; systempictureid is "" if
        // no scene has been picked.
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbb_3D/addUserScene_3D", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("flowerpictureid", itemid);
        map.put("systempictureid", systempictureid );
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image3DSourceEntity>(this, true, Image3DSourceEntity.class) {
            @Override
            @SuppressLint("ResourceType")
            public void doWork(Image3DSourceEntity response, String status) {
                // Keeps the returned picture id so a later save refers to this combined scene.
                add_pictureid =response.getData().getPictureid()+"";
                webView.loadUrl(response.getData().getD3url());
            }
        }, true);
    }
    /*
     保存方案
     */
    private void add_3D() {
        // The dialog opens with the last known scheme name, which is the tapped goods name or the
        // name saved last.
        SchemeDialog schemeDialog = new SchemeDialog(this, scheme_name);
        schemeDialog.show(getFragmentManager(), "schemeDialog_3D");
        schemeDialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(final String name) {
                // Remembers the entered name so the next save dialog shows it.
                scheme_name = name ;
                mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbb_3D/insertPicture_3D", HttpIp.POST);

                Map<String, Object> map = new HashMap<>();
                map.put("picturename", name);
                // With a flower position loaded, the combined picture id is saved; without one,
                // the bare system scene id is used.
                if(!TextUtils.isEmpty(add_pictureid)){
                    map.put("pictureid", add_pictureid);
                }else {
                    map.put("pictureid", systempictureid);
                    }
                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
                getRequest(new CustomHttpListener<RequestEntity>(Image3DActivity.this, true, RequestEntity.class) {
                    @Override
                    @SuppressLint("ResourceType")
                    public void doWork(RequestEntity response, String status) {
                        showToast(response.getMsg());
                    }
                }, true);
            }
        });

    }

    @Override
    public void OnMaterialClickListener(Image3DSceneEntity.DataBean.RowsBean data) {
        // Called from the popup for a tapped scene and for the first scene after the popup's
        // initial load.
        systempictureid = data.getPictureid()+"" ;
        webView.loadUrl(data.getD3url());
    }

    @Override
    public void onDrawerOpened() {
        // The handle icon changes with the drawer state: the close icon while open, the open icon
        // while closed.
        iv_hand.setImageResource(R.drawable.ic_3d_close);
    }

    @Override
    public void onDrawerClosed() {
        iv_hand.setImageResource(R.drawable.ic_3d_open);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press with the drawer closed leaves the
        // activity.
        if (sliding.isOpened()) {
            sliding.animateClose();
        } else {

            super.onBackPressed();
        }
    }

}
