/*
 * Shows a paged list of payment records, filtered by a status passed in the launching Intent, with
 * pull-to-refresh and paging when the list is scrolled to its end. onCreate reads status, sets the
 * title for 9 or 7, wires up the adapter and the refresh layout, and then loads page 1. onRefresh
 * and onLoadMoreRequested both call load_list, which posts page, status and rows and merges the
 * returned rows into the adapter; the refresh indicator is closed in onFinally.
 */
package com.mall.smzj.Wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.PaymentListAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.PaymentListEntity;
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

public class PaymentListActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

    /**
     * 当前页
     */
    private int page = 1;

    /**
     * 每页显示多少条
     */
    private int rows = 10;

    /**
     * 列表状态 是已提现 还是待打款
     */
    private String status = "";

    private PaymentListAdapter adapter = new PaymentListAdapter(null);

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.recycle)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the extras have no status key; status then becomes null,
            // neither title branch matches, and null is posted as the status.
            status = bundle.getString("status");
        }

        // TextUtils.equals accepts a null status without throwing.
        if (TextUtils.equals("9", status)) {
            ShowTit("已提现佣金");
        } else if (TextUtils.equals("7", status)) {
            ShowTit("待打款佣金");
        }

        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);

        //针对空页面的处理
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView title = (TextView) emptyView.findViewById(R.id.empty_title);
        title.setText("您暂时没有相关记录");
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.ic_no_order);
        adapter.setEmptyView(emptyView);

        // Turns off the layout's own load-more, so paging comes only from the adapter and the
        // layout handles pull-down refresh only.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        load_list(true);
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_list(true);
    }

    /**
     * 加载列表
     *
     * @param isRefresh 是否是刷新状态
     */
    private void load_list(final boolean isRefresh) {
        // A pull-down refresh or the first load starts again at page 1; load-more keeps the page
        // value advanced by the previous response.
        if (isRefresh) {
            page = 1;
        }

        mRequest = NoHttp.createStringRequest("https://api.mall.example/qdCtr/selectrechargingorderlist", HttpIp.POST);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("status", status);
        mMap.put("rows", rows);

        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mMap));
        getRequest(new CustomHttpListener<PaymentListEntity>(this, true, PaymentListEntity.class) {
            @Override
            public void doWork(PaymentListEntity entity, String code) {
                int total = entity.getData().getTotal();
                List<PaymentListEntity.DataBean.RowsBean> paymentList = entity.getData().getRows();
                // Same paging rule as the commission list: page advances only when a non-empty
                // page arrives, so an empty reply makes the next load-more ask for the same page.
                if (paymentList.size() > 0 && paymentList.size() <= rows) {
                    page++;
                }
                if (isRefresh) {
                    adapter.setNewData(paymentList);
                } else {
                    adapter.addData(paymentList);
                }
                // When the loaded count reaches the server total, load-more is ended; otherwise
                // code "0" completes the load and any other code marks it as failed.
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
                // finishRefresh(true) is called whatever isSuccess is, and it also runs after the
                // initial load and load-more requests.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }
}
