/*
 * Lists customer-service entries from the server with pull-to-refresh and adapter-driven paging.
 * The adapter exists from construction, so onCreate attaches it at once. load_list posts a page
 * request, and its callback replaces or appends rows and then tells the adapter whether more pages
 * remain.
 */
package com.mall.smzj.MyActivity;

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
import com.mall.Adapter.MyCustomerAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.CustomerEntity;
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
 * 我的客服
 */
public class MyCustomerActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recycle_list)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    private int page = 1;
    private int rows = 10;
    /**
     * Created with no data, so the list stays empty until the first response arrives.
     */
    private MyCustomerAdapter adapter = new MyCustomerAdapter(null, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        ButterKnife.bind(this);
        ShowTit("我的客服");
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // This listener drives paging; the refresh layout's own load-more is turned off below.
        adapter.setOnLoadMoreListener(this, recyclerView);


        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView tv_title = emptyView.findViewById(R.id.empty_title);
        tv_title.setText("没有找到客服信息");
        ImageView imageView = emptyView.findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.ic_no_data);
        // The adapter shows this view while it holds no rows.
        adapter.setEmptyView(emptyView);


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
     * A refresh restarts at page 1 and replaces the rows; a load-more asks for the current page
     * and appends.
     */
    private void load_list(boolean IsRefresh) {
        if (IsRefresh) {
            page = 1;
        }

        mRequest = NoHttp.createStringRequest("https://shop.example/app/QbbCustomerSerivceCenterCtr/findQbbQbbCustomerSerivceCenter", HttpIp.POST);
        Map map = new HashMap();
        map.put("page", page);
        map.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<CustomerEntity>(this, true, CustomerEntity.class) {
            @Override
            public void doWork(CustomerEntity customerEntity, String code) {
                int Total = customerEntity.getData().getTotal();
                List<CustomerEntity.DataBean.RowsBean> dataList = customerEntity.getData().getRows();
                // page moves on only after 1 to rows items arrive. With rows at 10, a full first
                // page of 10 moves it from 1 to 2, while an empty page leaves it unchanged.
                if (dataList.size() > 0 && dataList.size() <= rows) {
                    page++;
                }
                if (IsRefresh) {
                    adapter.setNewData(dataList);
                } else {
                    adapter.addData(dataList);
                }
                // Once the adapter holds Total rows or more, for example 12 of 12 after two pages,
                // load-more ends. Otherwise code "0" completes this load and any other code fails
                // it.
                if (adapter.getData().size() >= Total) {
                    adapter.loadMoreEnd();
                } else {
                    if (TextUtils.equals("0", code)) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            // Ends the pull-to-refresh animation after each request, whichever path started it.
            @Override
            public void onFinally(JSONObject response, String code, boolean requestSuccess) {
                super.onFinally(response, code, requestSuccess);
                //下拉刷新请求完成后，关闭刷新动作
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }
}
