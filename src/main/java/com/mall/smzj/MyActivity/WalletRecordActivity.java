/*
 * Shows a designer's wallet balance and a vertical list of wallet records that pages in ten at a
 * time. onCreate sets up the list with an empty view, then fires two POST requests, one for the
 * balance and one for the first page. Later pages come from the adapter's load-more callback. Each
 * page response advances the page counter, replaces or appends the list, and ends or keeps
 * load-more open by comparing the loaded count with the server total.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.DesignerRecordAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.DesignerRecordEntity;
import com.mall.model.DesignerWalletEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设计师数据钱包记录
 */

public class WalletRecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recycle_record)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Created with no data before any request, so load_list can use it without a null check.
     */
    private DesignerRecordAdapter adapter = new DesignerRecordAdapter(null);
    /**
     * Next page to request, starting at 1; advanced after each non-empty page.
     */
    private int page = 1;
    /**
     * Page size, sent under the key limit, and the largest page size for which page still
     * advances.
     */
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_record);
        // Fills recyclerView, so it must come before the list setup below.
        ButterKnife.bind(this);
        ShowTit("创意金消费记录");
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        View view = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        setText(view, R.id.empty_title, "暂无记录~");
        adapter.setEmptyView(view);
        // Both requests reuse the shared mRequest, and each method sets it right before its own
        // getRequest call.
        Load_money();
        load_list(true);
    }

    //获取余额
    private void Load_money() {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/designer/wallet", HttpIp.POST);
        getRequest(new CustomHttpListener<DesignerWalletEntity>(WalletRecordActivity.this, true, DesignerWalletEntity.class) {
            @Override
            public void doWork(DesignerWalletEntity taskData, String code) {
                setText(R.id.text_money, taskData.getData().getBalance());
            }
        }, false);
    }

    //"加载更多"
    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    //网络请求
    private void load_list(boolean isRefresh) {
        // A refresh restarts from the first page; load-more continues from the page the last
        // response moved to.
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/api/designer/wallet_record_list", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        String json = RequestUtils.RequestParam(map);
        // 这里的json就是请求的参数;
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<DesignerRecordEntity>(WalletRecordActivity.this, true, DesignerRecordEntity.class) {
            @Override
            public void doWork(DesignerRecordEntity taskData, String code) {
                int total = taskData.getData().getTotal();
                List<DesignerRecordEntity.DataBean.ListBean> list = taskData.getData().getList();
                // Example: a first page of 10 records moves page from 1 to 2, while an empty page
                // leaves it unchanged.
                if (list.size() > 0 && list.size() <= limit) {
                    page++;
                }
                // A refresh replaces the list, while load-more appends the new records to it.
                if (isRefresh) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // With total 12, the first page leaves 10 loaded, so load-more stays open:
                // complete when code is "0", failed otherwise. After the second page 12 are loaded
                // and loading ends.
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
        }, false);
    }
}
