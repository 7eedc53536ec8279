/*
 * Shows the paged orders that match a search term received in the ordername extra. onCreate sets
 * up the list and its empty view, then calls load_list, which posts the term with page and rows
 * and fills the adapter from the reply. Pull to refresh restarts at page one and replaces the
 * data; the adapter's load-more callback appends the next page. page is shared state that moves
 * forward only when a response arrives. Either back action returns the current term to the caller
 * with RESULT_OK.
 */
package com.mall.smzj.Order;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.OrderListAdapter;
import com.mall.base.BaseActivity;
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

public class SearchOrderListActivity extends BaseActivity implements
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.text_search)
    TextView ev_content;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle_order)
    RecyclerView rv_order;
    /**
     * The adapter starts with no data; rows arrive later through setNewData or addData in
     * load_list.
     */
    private OrderListAdapter adapter = new OrderListAdapter(this, null);
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

    /**
     * page is the next page to request, starting at 1; rows is the page size sent with each
     * request and the upper bound for a page that advances paging.
     */
    private int page = 1;
    private int rows = 10;

    /**
     * Both the back icon and a tap on the search text land here and hand the term back, so the
     * search screen can show it for editing.
     */
    @OnClick({R.id.image_back, R.id.text_search})
    public void Clicked_Cancel(View v) {
        Intent intent = new Intent();
        intent.putExtra("ordername", ev_content.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_list);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ev_content.setText(bundle.getString("ordername"));
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(linearLayoutManager);
        rv_order.setAdapter(adapter);
        // The adapter drives load-more when scrolling reaches the end of rv_order; the refresh
        // layout's own load-more is turned off below, so only one of them pages.
        adapter.setOnLoadMoreListener(this, rv_order);
        View emptyview = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        ((TextView) emptyview.findViewById(R.id.empty_title)).setText("您暂时没有相关订单，可以去看看其他商品");
        ((ImageView) emptyview.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_no_order);
        adapter.setEmptyView(emptyview);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // The first page loads at once as a refresh, so the list starts from page 1.
        load_list(true);

    }

    /**
     * 刷新数据
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_list(true);
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    private void load_list(boolean isRefresh) {
        // A refresh resets paging; load-more keeps the current page.
        if (isRefresh) page = 1;
        mRequest = NoHttp.createStringRequest("https://mall.example/mall/qmoCtr/selectOrderDetailByStatus",
                HttpIp.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("status", "999");//全部订单
        params.put("name", ev_content.getText().toString());
        params.put("page", page);
        params.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<OrderListEntity>(this, true, OrderListEntity.class) {
            @Override
            public void doWork(OrderListEntity entity, String response_code) {
                int total = entity.getData().getTotal();
                List<OrderListEntity.DataBean.RowsBean> rowsBeanList = entity.getData().getRows();
                // page advances only when rows came back: after a first page of 10 rows it becomes
                // 2. An empty page leaves it unchanged, so the next request asks for the same
                // page.
                if (rowsBeanList.size() > 0 && rowsBeanList.size() <= rows) {
                    page++;
                }
                if (isRefresh) {
                    adapter.setNewData(rowsBeanList);
                } else {
                    adapter.addData(rowsBeanList);
                }
                // Once the adapter holds as many rows as total reports, such as 25 of 25 after
                // three pages, paging ends. Otherwise a response code of 0 allows more, and any
                // other code marks the load as failed.
                if (adapter.getData().size() >= total) {
                    adapter.loadMoreEnd();//数据加载完毕
                } else {
                    if (TextUtils.equals("0", response_code)) {
                        adapter.loadMoreComplete();//是否还有更多
                    } else {
                        adapter.loadMoreFail();//加载失败
                    }
                }
            }

            @Override
            public void onFinally(JSONObject result, String response_code,
                                     boolean successful) {
                super.onFinally(result, response_code, successful);
                // onFinally receives a success flag, and the refresh spinner is stopped whatever
                // that flag says.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }
}
