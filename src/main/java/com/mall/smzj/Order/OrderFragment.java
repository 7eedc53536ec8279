/*
 * Shows a paged, pull-to-refresh list of orders filtered by a status string given at construction.
 * initView must run first, because it wires the RecyclerView, the OrderListAdapter with its
 * load-more callback and empty view, and the refresh listener. loadData, pull-to-refresh and the
 * adapter's load-more request all lead to load_list. load_list posts status, page and rows, then
 * either replaces or appends the adapter data. The page field is shared by these calls and only
 * advances after a response holding between 1 and rows items, so an empty response repeats the
 * same page next time.
 */
package com.mall.smzj.Order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.OrderListAdapter;
import com.mall.model.OrderListEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单管理列表
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseOrderFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    //RecyclerView相关
    @Bind(R.id.recycle_goods)
    RecyclerView rv_order;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    private int page = 1;
    private int rows = 10;
    /**
     * The constructor overwrites this with its type argument, which becomes the status parameter
     * of every list request.
     */
    private String order_status = "999";
    private OrderListAdapter adapter = null;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Activity activity;

    /**
     * The host activity and status come in through this constructor rather than through fragment
     * arguments, which is why ValidFragment is suppressed; activity is later handed to the
     * adapter.
     */
    public OrderFragment(Activity activity, String type) {
        this.activity = activity;
        this.order_status = type;
    }


    /**
     * 初始化控件
     */
    @Override
    public void initView() {
//********************RecyclerView相关****************************************************************************************************************//
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(linearLayoutManager);
        //1.实例化
        adapter = new OrderListAdapter(activity, null);

        //2.绑定
        rv_order.setAdapter(adapter);
        //加载更多
        adapter.setOnLoadMoreListener(this, rv_order);

        View emptyview = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView empty_title = (TextView) emptyview.findViewById(R.id.empty_title);
        empty_title.setText("暂无相关订单，可以去看看商品");
        ImageView empty_image = (ImageView) emptyview.findViewById(R.id.empty_image);
        empty_image.setImageResource(R.drawable.ic_no_order);
        adapter.setEmptyView(emptyview);
        // The refresh layout's own load-more is turned off because paging is driven by the
        // adapter's load-more listener set above.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_list(true);
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    @Override
    public void loadData() {
        load_list(true);
    }


    /**
     * 列表数据
     */
    private void load_list(boolean isRefresh) {
        // A refresh restarts at the first page; load-more keeps whatever page the previous
        // response advanced to.
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/selectOrderDetailByStatus", HttpIp.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("status", order_status);
        params.put("page", page);
        params.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<OrderListEntity>(getActivity(), true, OrderListEntity.class) {
            @Override
            public void doWork(OrderListEntity response, String code) {
                int total = response.getData().getTotal();
                List<OrderListEntity.DataBean.RowsBean> rowsBeanList = response.getData().getRows();
                // With rows = 10, a first-page response of 10 items moves page to 2, while a
                // response of 0 items leaves page unchanged, so the next load-more asks for the
                // same page again.
                if (rowsBeanList.size() > 0 && rowsBeanList.size() <= rows) {
                    page++;
                }
                // isRefresh is captured from the enclosing call, so each response replaces or
                // appends according to the request that produced it.
                if (isRefresh) {
                    adapter.setNewData(rowsBeanList);
                } else {
                    adapter.addData(rowsBeanList);
                }
                // The accumulated item count is compared with the server total, not just this
                // page: pages of 10, 10 and 5 against a total of 25 reach 25 and end load-more.
                // Below the total, result code "0" marks load-more complete and any other code
                // marks it failed.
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
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                // Stops the pull-to-refresh spinner; this also runs after load-more requests,
                // where no refresh was started.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

}
