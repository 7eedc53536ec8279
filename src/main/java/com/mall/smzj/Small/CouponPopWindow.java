/*
 * Shows a bottom popup that lists the coupons for one goods id in pages of ten and lets the user
 * claim a coupon. The constructor builds the views and loads page one at once. Pull-to-refresh and
 * the adapter's load-more both go through initdata, which posts the page number and then replaces
 * or extends the list. Claiming posts the coupon id and reloads from page one. Showing and
 * dismissing both run toggleBright, which fades the host window's alpha down and back up.
 */
package com.mall.smzj.Small;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.CouponDetailAdapter;
import com.mall.model.CouponDetailEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.AnimUtil;
import com.mall.smzj.R;
import com.mall.utils.GlideRoundTransform;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CouponPopWindow extends PopupWindow implements View.OnClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CouponDetailAdapter.OnCouponClickListener {

    private View view;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CouponDetailAdapter adapter = null;
    private FragmentActivity activity;
    /**
     * Next page to request, starting at 1; a refresh resets it, and it advances only after a page
     * that returned rows.
     */
    private int page = 1;
    private int rows = 10;
    private AnimUtil animUtil;
    private float bgAlpha = 1.0f;
    /**
     * Starts false, meaning the next toggle dims. Each finished fade flips it, so show dims the
     * background and dismiss restores it.
     */
    private boolean bright = false;
    private String goodsId = "";
    /**
     * Static and shared by every request. getRequest sends whatever was assigned last, so each
     * caller assigns it just before calling getRequest.
     */
    private static Request<String> mRequest;
    private Gson gson = new Gson();

    public CouponPopWindow(FragmentActivity activity, String goodsId) {
        this.activity = activity;
        this.goodsId = goodsId;
        animUtil = new AnimUtil();
        initView(activity);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        toggleBright();
    }

    private void initView(FragmentActivity activity) {
        initViewSetting(activity);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Multiplying first keeps the integer math exact enough; for example, a 1800 px screen
        // gives 12600 / 9 = 1400 px.
        setHeight(ScreenUtil.getScreenHeight(activity) * 7 / 9);
        // Being focusable, with outside touch and a background set, lets a tap outside or the back
        // key dismiss the popup, which then runs the dismiss listener.
        setFocusable(true);
        setAnimationStyle(R.style.pop_bottom_animation);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_goodsdetail_pop_bac));
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
    }

    @SuppressLint("ResourceType")
    private void initViewSetting(FragmentActivity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_coupon_list, null);
        refreshLayout = this.view.findViewById(R.id.refreshLayout);
        recyclerView = this.view.findViewById(R.id.recycle_list);
        view.findViewById(R.id.image_close).setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data, so the empty view set below shows until a page arrives.
        adapter = new CouponDetailAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        View view1 = activity.getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        ((TextView) view1.findViewById(R.id.empty_title)).setText("没有找到优惠券信息");
        ((ImageView) view1.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_coupon_no_data);
        adapter.setEmptyView(view1);
        // Paging is driven by the adapter's load-more listener, so the refresh layout handles only
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemCheckListener(this);
        // The first request is sent here inside the constructor, with page 1, before show is ever
        // called.
        initdata(true);
    }

    @Override//领取优惠券
    public void onCouponListener(String discountcouponid) {
        // This overwrites the shared mRequest, so no other request may be built between this line
        // and getRequest.
        mRequest = NoHttp.createStringRequest("https://api.mall.example/app/QbbUserDiscountCouponCtr/commitUserQbbDiscountCoupon", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("discountcouponid", discountcouponid);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(activity, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String msg) {
                ToastUtil.showToast(requestEntity.getMsg());
                // Reloads from page one so the list reflects the claimed coupon.
                initdata(true);
            }
        }, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        initdata(true);
    }

    @Override
    public void onLoadMoreRequested() {
        initdata(false);
    }

    private void initdata(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://api.mall.example/app/QbbDiscountCouponCtr/findQbbDiscountCoupon", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("goodsid", goodsId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<CouponDetailEntity>(activity, true, CouponDetailEntity.class) {
            @Override
            public void doWork(CouponDetailEntity couponDetailEntity, String code) {
                int total = couponDetailEntity.getData().getTotal();
                List<CouponDetailEntity.DataBean.RowsBean> rows = couponDetailEntity.getData().getRows();
                // The page advances only when between 1 and rows items came back; an empty page
                // leaves it unchanged.
                if (rows.size() > 0 && rows.size() <= CouponPopWindow.this.rows) {
                    page++;
                }
                if (isRefresh) {
                    adapter.setNewData(rows);
                } else {
                    adapter.addData(rows);
                }
                // For example, with total 25, pages of 10, 10 and 5 bring the list to 10, 20 and
                // 25. The first two pages end with loadMoreComplete when code is "0" and with
                // loadMoreFail otherwise. At 25, loadMoreEnd stops further requests.
                if (adapter.getData().size() >= total) {
                    adapter.loadMoreEnd();
                } else {
                    if (TextUtils.equals("0", code)) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                // Stops the refresh spinner after every response. A failed refresh leaves the
                // load-more state alone, while a failed next page is marked as a load-more
                // failure.
                refreshLayout.finishRefresh(true);
                if (!isSuccess && !isRefresh) {
                    adapter.loadMoreFail();
                }
            }
        }, true);
    }

    private void toggleBright() {
        // Animates progress from 0.5 to 1.0 over 350 ms.
        animUtil.setValueAnimator(0.5f, 1.0f, 350);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // With bright false, 1.5 - progress runs the alpha from 1.0 down to 0.5, which
                // dims the screen. With bright true, it follows progress from 0.5 back up to 1.0.
                bgAlpha = bright ? progress : (1.5f - progress);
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

    private void backgroundAlpha(float alpha) {
        // The alpha applies to the whole activity window under the popup; the attributes are read
        // and written back on every animation step.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                dismiss();
                break;
        }
    }

    /**
     * Loads url into imageView with center crop, a GlideRoundTransform built from round, and no
     * fade, then returns this for chaining.
     */
    protected CouponPopWindow setImageURI(ImageView imageView, String url, int round) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.transform(new GlideRoundTransform(round));
        options.dontAnimate();
        Glide.with(activity).load(url).apply(options).into(imageView);
        return this;
    }

    public <T> void getRequest(CustomHttpListener<T> listener, boolean isDialog) {
        // Queues the current mRequest with the activity as context and passes isDialog on
        // unchanged.
        CallServer.getRequestInstance().add(activity, mRequest, listener, isDialog);
    }

    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        // With SINGLE_TOP, a target already on top of the task is reused instead of being started
        // again, and a null bundle adds no extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
