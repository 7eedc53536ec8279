/*
 * Shows a paged list of after-sale orders: onCreate wires the RecyclerView, adapter, empty view
 * and refresh layout, then requests page one. Pull-to-refresh and the adapter's load-more both
 * call load_list, which posts status, page and rows as JSON and either replaces or appends the
 * returned rows. The shared page counter advances only after rows arrive, and the adapter's
 * load-more state is set by comparing its size with the server total. Tapping a row opens
 * OrderDetailActivity for that order.
 */
package com.mall.smzj.Order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.AftersaleAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.ClickEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AftersaleActivity extends BaseActivity implements OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle)
    RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Sent unchanged as the status field of every list request; nothing in this class changes it.
     */
    private String status = "999";
    private int page = 1;
    /**
     * Page size sent to the server; a response holding 1 to 3 rows moves the page counter forward.
     */
    private int rows = 3;
    private AftersaleAdapter adapter = new AftersaleAdapter(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale);
        ButterKnife.bind(this);
        ShowTit("退款/售后");

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Paging runs through the adapter's load-more callback, which calls onLoadMoreRequested as
        // the list nears its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView empty_text = emptyView.findViewById(R.id.empty_title);
        empty_text.setText("您暂时没有相关订单");
        ImageView empty_image = emptyView.findViewById(R.id.empty_image);
        empty_image.setImageResource(R.drawable.ic_no_order);
        adapter.setEmptyView(emptyView);

        // The refresh layout's own footer loading is turned off so that only the adapter drives
        // load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        load_list(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Reads the field adapter, not the parameter of the same name; the order id is turned into
        // a string by concatenation.
        bundle.putString("mallorderid", this.adapter.getData().get(position).getMallorderid() + "");
        bundle.putString("page_title", "退款详情");
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_list(true);
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    private void load_list(final boolean isRefresh) {
        // A refresh restarts at page one; a load-more keeps whatever page the last response
        // advanced to.
        if (isRefresh) this.page = 1;

        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/selectRefundOrderDetailByStatus", HttpIp.POST);
        Map map = new HashMap();
        map.put("status", status);
        map.put("page", page);
        map.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));

        getRequest(new CustomHttpListener<OrderListEntity>(this, true, OrderListEntity.class) {
            @Override
            public void doWork(OrderListEntity entity, String code) {
                int total = entity.getData().getTotal();
                List<OrderListEntity.DataBean.RowsBean> listData = entity.getData().getRows();
                // Example: page 1 returns 3 rows, so page becomes 2 for the next load-more; an
                // empty list leaves page unchanged, so the same page is asked for again.
                if (listData.size() > 0 && listData.size() <= rows) {
                    page++;
                }
                if (isRefresh) adapter.setNewData(listData);
                else adapter.addData(listData);

                // Example with total 5: the first load shows 3 rows and, below the total with code
                // "0", is marked complete; the second adds 2, reaching 5, so load-more is ended.
                // Below the total, any code other than "0" marks the load as failed.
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
            public void onFinally(JSONObject jsonObject, String result, boolean state) {
                super.onFinally(jsonObject, result, state);
                // Ends the pull-to-refresh animation; this also runs after the initial and
                // load-more requests.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        // Posts ClickEntity(5) on the default EventBus before the usual back handling.
        EventBus.getDefault().post(new ClickEntity(5));
        super.onBackPressed();
    }
}
