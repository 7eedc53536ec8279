/*
 * Shows the user's coupons for one status in a pull-to-refresh list. The status and the empty-list
 * message arrive through the constructor. initView wires the list, its adapter and an empty view
 * that carries the message, and registers this fragment as the refresh listener. The first
 * loadData call and every pull-down both go through load_list, which posts the status and replaces
 * the adapter's data with the response, then stops the refresh in onFinally.
 */
package com.mall.smzj.MyActivity;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.mall.Adapter.CouponAdapter;
import com.mall.model.CouponEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Order.BaseOrderFragment;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CouponFragment extends BaseOrderFragment implements OnRefreshListener {

    @Bind(R.id.recycle_goods)
    RecyclerView rv_order;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    private String coupon_status = "";
    private String message = "";
    private CouponAdapter adapter = new CouponAdapter(null, getActivity());

    /**
     * status is sent as the request's status field; message becomes the empty view's title text.
     */
    public CouponFragment(String status, String message) {
        this.coupon_status = status;
        this.message = message;
    }

    @Override
    public void initView() {
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_order.setLayoutManager(linearLayoutManager);
        rv_order.setAdapter(adapter);

        // The empty view is inflated without a parent, given the coupon icon and the message, and
        // handed to the adapter as its empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView empty_title = emptyView.findViewById(R.id.empty_title);
        empty_title.setText(message);
        ImageView image = emptyView.findViewById(R.id.empty_image);
        image.setImageResource(R.drawable.ic_coupon_no_data);
        adapter.setEmptyView(emptyView);

        // Only pull-down refresh is enabled; the list comes from one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);


    }


    /**
     * 刷新方法监听RefreshLayout
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_list();
    }

    @Override
    public void loadData() {
        load_list();
    }

    private void load_list() {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/QbbUserDiscountCouponCtr/findUserDiscountCoupon", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("status", coupon_status);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));

        // doWork replaces the whole list through setNewData, so a refresh never appends to earlier
        // results.
        getRequest(new CustomHttpListener<CouponEntity>(getActivity(), true, CouponEntity.class) {
            @Override
            public void doWork(CouponEntity result, String code) {
                adapter.setNewData(result.getData());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String msg, boolean success) {
                super.onFinally(jsonObject, msg, success);
                // Stops the refresh animation in onFinally once the request finishes, so a
                // pull-down ends even when doWork never runs.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }


}
