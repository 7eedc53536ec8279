/*
 * Result list for one query. onCreate reads the query, then load_list posts it with page and row
 * counts and feeds each response to load_adapter. load_adapter builds the adapter, and picks a
 * list or grid layout from the server's columns value, when no adapter exists yet; otherwise it
 * appends a page. Pull-down refresh restarts from page 1 with a fresh adapter, while the adapter's
 * load-more callback fetches the next page. The page field is shared state that advances only when
 * a page returns rows.
 */
package com.mall.smzj.Search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.ShouyeGoodsEntity;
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
 * 搜索结果列表界面
 */
public class SearchListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @Bind(R.id.text_search)
    TextView tv_content;
    @Bind(R.id.recycle_goods)
    RecyclerView rv_goods; //商品列表
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both managers are created up front; load_adapter picks one each time it builds the adapter.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

    private ShouyeGoodsAdapter adapter_goods = null;

    /**
     * page is the next page to request; rows is the page size sent to the server and also the
     * bound used to judge a returned page.
     */
    private int page = 1, rows = 10;


    @OnClick({R.id.text_search, R.id.image_back})
    public void Clicked_Cancel(View v) {
        Intent intent = new Intent();
        // Returns the current query under "goodsname" so SearchActivity puts it back into its
        // search box.
        intent.putExtra("goodsname", tv_content.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tv_content.setText(bundle.getString("goodsname"));
        }

        // Pull-up loading in the refresh layout is off. Paging is driven by the adapter's
        // load-more callback, while pull-down refresh reloads page 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        load_list(true);

    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_list(true);
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }


    //加载适配器
    private void load_adapter(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> list, boolean isRefresh, String columns) {
        if (adapter_goods == null) {
            // A columns value of "1" gives a vertical list; any other value gives the two-column
            // grid.
            if (TextUtils.equals("1", columns)) {
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rv_goods.setLayoutManager(linearLayoutManager);
            } else {
                rv_goods.setLayoutManager(gridLayoutManager);
            }

            adapter_goods = new ShouyeGoodsAdapter(list);
            // With a preload number of 2, the adapter asks for the next page when the user is
            // within two items of the end.
            adapter_goods.setPreLoadNumber(2);
            adapter_goods.setOnLoadMoreListener(this, rv_goods);
            adapter_goods.setEmptyView(getLayoutInflater().inflate(R.layout.item_list_emptyview, null));
            rv_goods.setAdapter(adapter_goods);
            adapter_goods.setColumns(columns);

        } else {
            if (isRefresh) {
                adapter_goods.setNewData(list);

            } else {
                adapter_goods.addData(list);
            }
        }

    }

    /**
     * 加载商品列表
     */
    private void load_list(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            // Clearing the adapter makes load_adapter build a new one and choose the layout again
            // from that response's columns value.
            adapter_goods = null;
        }
        mRequest = NoHttp.createStringRequest("https://shop.example/mall/qgCtr/selectAllGoods", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", tv_content.getText().toString());
        map.put("page", page);
        map.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));

        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(this, true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String code) {
                // The local rows list shadows the field, so the page-size comparison below uses
                // SearchListActivity.this.rows.
                String columns = entity.getData().getColumns();
                int total = entity.getData().getPageinfo().getTotal();
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> rows = entity.getData().getPageinfo().getRows();
                // Example: a total of 23 with pages of 10 gives 10 rows (page becomes 2, then
                // loadMoreComplete), 10 rows (page 3), then 3 rows. Data then reaches 23, so
                // loadMoreEnd stops paging.
                if (rows.size() > 0 && rows.size() <= SearchListActivity.this.rows) {
                    page++;
                }
                load_adapter(rows, isRefresh, columns);
                if (adapter_goods.getData().size() >= total) {
                    adapter_goods.loadMoreEnd();

                } else {
                    // Only a response code of "0" counts as a completed load; any other code marks
                    // the load-more as failed so it can be retried.
                    if (TextUtils.equals("0", code)) {
                        adapter_goods.loadMoreComplete();
                    } else {
                        adapter_goods.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSuccess) {
                super.onFinally(json, code, isSuccess);
                // The pull-down indicator is stopped in the listener's finishing callback, which
                // carries an isSuccess flag, rather than in doWork.
                refreshLayout.finishRefresh(true);
            }
        }, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the view binder's unbind, which nulls the three bound view fields.
        ButterKnife.unbind(this);
    }

}
