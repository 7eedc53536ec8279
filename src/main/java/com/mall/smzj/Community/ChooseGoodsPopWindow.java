/*
 * Bottom popup that lets the user search goods by name, page through the results and tick any
 * number of them, then returns the ticked items to a listener on commit. The constructor creates
 * both layout managers before initView, which inflates the layout, wires the search, clear, close
 * and commit controls, and loads the first page at once. Pull-to-refresh, the search key and the
 * clear icon call initdata(true), which restarts at page 1; the adapter's load-more calls
 * initdata(false). Each response decides between a one-column and a two-column layout. Showing and
 * dismissing both run toggleBright, which fades the activity window's alpha down and back up.
 */
package com.mall.smzj.Community;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.ChooseGoodsAdapter;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.AnimUtil;
import com.mall.smzj.R;
import com.mall.utils.GlideRoundTransform;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChooseGoodsPopWindow extends PopupWindow implements View.OnClickListener,
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {

    private View view;
    private OnPopWindowCheckListener checkListener;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView iv_clearn;
    private EditText ev_content;
    /**
     * Static, so one request object is shared. initdata assigns it before getRequest sends it, and
     * that order must be kept.
     */
    private static Request<String> mRequest;

    /**
     * page is the next page to fetch; rows is the page size of 10 sent with each request.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * bgAlpha holds the current window alpha. bright flips at the end of each fade; false means
     * the next fade dims.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;

    private FragmentActivity activity;
    private List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> arrayList_tag = new ArrayList<>();
    private ChooseGoodsAdapter adapter_goods = null;//首页-商品列表 适配器
    private LinearLayoutManager linearLayoutManager = null;//首页-商品列表 一行一个列 布局管理器
    private GridLayoutManager gridLayoutManager = null;//首页-商品列表 一行两个列 布局管理器

    private AnimUtil animUtil;

    public ChooseGoodsPopWindow(FragmentActivity mcontext) {
        this.activity = mcontext;
        animUtil = new AnimUtil();
        // Both managers must exist before initView, because initViewSetting sets the list manager
        // on the RecyclerView straight away.
        linearLayoutManager = new LinearLayoutManager(activity);
        gridLayoutManager = new GridLayoutManager(activity, 2);
        initView(mcontext);
    }

    /**
     * Anchors the popup to the bottom of the activity's decor view, then starts the dimming fade.
     */
    public void show(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> arrayList_tag) {
        this.arrayList_tag = arrayList_tag;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        toggleBright();
    }

    //初始化view
    private void initView(FragmentActivity mcontext) {
        initViewSetting(mcontext);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 8/9 of the screen. Multiplying first keeps integer precision, for example 1800
        // becomes 1600.
        this.setHeight(ScreenUtil.getScreenHeight(mcontext) * 8 / 9);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_bottom_animation);
        this.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.shape_goodsdetail_pop_bac));
        this.setOutsideTouchable(true);
        // The popup resizes when the keyboard opens, so the list stays above it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every way of closing, whether by outside touch, cancel, close or commit, ends here and
        // fades the window back.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
    }

    @SuppressLint("ResourceType")
    private void initViewSetting(FragmentActivity mcontext) {
        // ev_content and recyclerView are looked up here, before initdata at the end of this
        // method reads the search text and fills the list.
        view = ((LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_choosegoods_list, null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_list);

        iv_clearn = (ImageView) view.findViewById(R.id.image_clearn);
        ev_content = (EditText) view.findViewById(R.id.edit_search);
        ev_content.addTextChangedListener(this);
        ev_content.setOnEditorActionListener(this);
        iv_clearn.setOnClickListener(this::onClick);
        view.findViewById(R.id.text_click_cancel).setOnClickListener(this::onClick);
        view.findViewById(R.id.image_close).setOnClickListener(this::onClick);
        view.findViewById(R.id.button_commit).setOnClickListener(this::onClick);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//加载图片避免闪动
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter_goods = new ChooseGoodsAdapter(null);
        recyclerView.setAdapter(adapter_goods);
        adapter_goods.setOnLoadMoreListener(this::onLoadMoreRequested, recyclerView);
        adapter_goods.setOnItemClickListener(this::onItemClick);

        View emptyView = mcontext.getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        ((TextView) emptyView.findViewById(R.id.empty_title)).setText("没有找到商品信息");
        adapter_goods.setEmptyView(emptyView);

        // SmartRefreshLayout handles only pull-to-refresh; paging comes from the adapter's own
        // load-more footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        initdata(true);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initdata(true);
    }

    @Override
    public void onLoadMoreRequested() {
        initdata(false);  //这个地方是第二次数据加载
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Flips the checked flag of the tapped item and redraws only that row. On commit,
        // getCheckAllID reads these flags.
        boolean ischeck=adapter_goods.getData().get(position).isIscheck();
        adapter_goods.getData().get(position).setIscheck(!ischeck);
        adapter_goods.notifyItemChanged(position);
    }

    //获取首页商品列表
    private void initdata(boolean isrefresh) {
        // A refresh restarts at page 1 and scrolls back to the top if the list already has items.
        if (isrefresh) {
            page = 1;
            if (adapter_goods != null && adapter_goods.getData().size() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
        mRequest = NoHttp.createStringRequest("https://api.mall.example/shop/qgCtr/selectAllGoods", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        // An empty field sends an empty keyword.
        String keyword = !TextUtils.isEmpty(ev_content.getText()) ? ev_content.getText().toString() : "";
        map.put("goodsname", keyword);
        map.put("page", page);
        map.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));

        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(activity, true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(final ShouyeGoodsEntity bean, String code) {

                refreshLayout.finishRefresh(true);
                final String columns = bean.getData().getColumns();
                int total = bean.getData().getPageinfo().getTotal();
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> rows = bean.getData().getPageinfo().getRows();
                adapter_goods.setColumns(columns);
                // page advances only when 1 to 10 rows come back. For example, a full page 1 moves
                // page to 2, while an empty response keeps the same page.
                if (rows.size() > 0 && rows.size() <= ChooseGoodsPopWindow.this.rows) {
                    page++;
                }
                // columns "1" gives one item per row in a vertical list. Any other value,
                // including null, switches to the two-column grid. The layout is chosen again on
                // every response.
                if (TextUtils.equals("1", columns)) {//一行一个
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);

                } else if (!TextUtils.equals("1", columns)) {//一行两个
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                if (isrefresh) {
                    adapter_goods.setNewData(rows);
                } else {
                    adapter_goods.addData(rows);
                }
                // Load-more ends once the loaded count reaches total. For example, total 25 ends
                // after pages of 10, 10 and 5. Otherwise the footer shows complete for code "0"
                // and failed for any other code.
                if (adapter_goods.getData().size() >= total) {
                    adapter_goods.loadMoreEnd();
                } else {
                    if (TextUtils.equals("0", code)) {//成功
                        adapter_goods.loadMoreComplete();
                    } else {//失败
                        adapter_goods.loadMoreFail();
                    }
                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSuccess) {
                super.onFinally(json, code, isSuccess);
                refreshLayout.finishRefresh(true);
            }
        }, true);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action reloads from page 1. Returning false leaves the
        // keyboard's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            initdata(true);
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear icon shows only while there is text. INVISIBLE keeps its space in the layout.
        if (TextUtils.isEmpty(editable)) {
            iv_clearn.setVisibility(View.INVISIBLE);
        } else {
            iv_clearn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换屏幕状态
     */
    private void toggleBright() {
        // The animator runs from .5 to 1 over 350 ms. When bright is false, alpha is 1.5 minus
        // progress, so it fades from 1 down to .5. When bright is true, alpha equals progress, so
        // it rises from .5 back to 1. Flipping bright at the end makes show and dismiss alternate.
        animUtil.setValueAnimator(.5f, 1f, 350);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (1 + .5f - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });

        animUtil.startAnimator();
    }

    /**
     * Applies the alpha to the whole activity window and sets the dim-behind flag on it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.image_clearn){
            // Clearing the text also reloads the unfiltered list from page 1.
            ev_content.setText("");
            initdata(true);
        }else if(v.getId()==R.id.text_click_cancel){
            dismiss();
        }else if(v.getId()==R.id.image_close){
            dismiss();
        }else if(v.getId()==R.id.button_commit){
            // checkListener must be set through setOnCheckListener before commit. It receives the
            // items returned by getCheckAllID, and then the popup closes.
            checkListener.onPopWindowClickListener(adapter_goods.getCheckAllID());
            dismiss();
        }
    }

    //自定义监听
    public void setOnCheckListener(OnPopWindowCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Loads url center-cropped, with corners rounded by value and no fade animation. It returns
     * this so calls can be chained.
     */
    protected ChooseGoodsPopWindow setImageURI(ImageView imageView, String url, int value) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();//按比例拉伸  充满控件
        options.transform(new GlideRoundTransform(value));//glide 自定义工具类的调用方法
        options.dontAnimate();//去掉动画效果
        Glide.with(activity).load(url).apply(options).into(imageView);
        return this;
    }

    public interface OnPopWindowCheckListener {
        void onPopWindowClickListener(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> result);
    }

    /**
     * Queues the shared mRequest with this popup's activity. isDialog is passed on as given.
     */
    public <T> void getRequest(CustomHttpListener<T> request, boolean isDialog) {
        CallServer.getRequestInstance().add(activity, mRequest, request, isDialog);
    }

    /**
     * Starts cls with SINGLE_TOP, so an instance already on top is reused. Extras are added only
     * when bundle is non-null.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null != bundle)
            intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
