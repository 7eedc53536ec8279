/*
 * Community feed screen showing posts in a two-column staggered grid, loaded page by page. Every
 * resume and every pull-to-refresh call load_list(true), which resets to page 1 and replaces the
 * list; the adapter's load-more hook calls load_list(false), which appends. page is shared state
 * advanced only inside the response handler, so the next load-more asks for the page after the
 * last one received. Tapping a post opens a detail screen with its id, while the floating button
 * and the toolbar text each open another screen.
 */
package com.mall.smzj.Community;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.CommunityAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.CommunityEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区
 */
public class CommunityActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle_shequ)
    RecyclerView recyclerView;
    /**
     * Next page to request, starting at 1; reset by a refresh and incremented in the response
     * handler.
     */
    private int page = 1;
    /**
     * Page size sent with each request, also the upper bound used when deciding whether a page
     * counts as received.
     */
    private int rows = 10;
    private StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    private CommunityAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);
        ShowTit("社区");
        setVisibility(R.id.text_toolbor_right, true);
        setText(R.id.text_toolbor_right, "我的发布");
        // Loading more is done by the adapter's footer, so the refresh layout only handles
        // pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // GAP_HANDLING_NONE stops the staggered grid from moving items between columns to fill
        // gaps while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new CommunityAdapter(null, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is sent as a string; prefixing an empty string converts whatever type
                // getCommunityid returns.
                bundle.putString("communityid", "" + ((CommunityEntity.DataBean.RowsBean) adapter.getData().get(position)).getCommunityid());
                startActivity(CommunityDetailActivity.class, bundle);
            }
        });
        // Keeps the header shown together with the empty view when the list has no items.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_list_emptyview, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume sets the list back to page 1, so returning from another screen
        // shows fresh data but drops pages loaded further down.
        load_list(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_list(true);
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    @OnClick({R.id.floating, R.id.text_toolbor_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.floating:
                startActivity(FabuCommunityActivity.class);
                break;
            case R.id.text_toolbor_right:
                startActivity(MyCommunityActivity.class);
                break;
        }
    }

    private void load_list(final boolean isRefresh) {
        // A refresh restarts paging; a load-more keeps the page the last response moved to.
        if (isRefresh)
            page = 1;
        mRequest = NoHttp.createStringRequest("https://shop.example/smzj/qbbCommCtr/findQbbCommunity", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("status", 0);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<CommunityEntity>(this, true, CommunityEntity.class) {
            @Override
            public void doWork(CommunityEntity entity, String code) {
                // Ends the pull-to-refresh animation whether this call was a refresh or a
                // load-more.
                refreshLayout.finishRefresh(true);
                int total = entity.getData().getTotal();
                List<CommunityEntity.DataBean.RowsBean> rows = entity.getData().getRows();
                // The local rows list shadows the field, so the page size is read through
                // CommunityActivity.this. A page of 1 to 10 items moves page on, e.g. 10 items
                // take it from 1 to 2; an empty page leaves it, so the same page is asked for
                // again.
                if (rows.size() > 0 && rows.size() <= CommunityActivity.this.rows)
                    page++;
                if (isRefresh)
                    adapter.setNewData(rows);
                else
                    adapter.addData(rows);
                // Compares items held with the server total: e.g. total 25 is reached after pages
                // of 10, 10 and 5, and loadMoreEnd then stops further loading.
                if (adapter.getData().size() >= total) {
                    adapter.loadMoreEnd();
                } else {
                    // Below the total, the response code decides: "0" lets the footer load again
                    // later, and any other code shows the load as failed.
                    if (TextUtils.equals("0", code))
                        adapter.loadMoreComplete();
                    else
                        adapter.loadMoreFail();
                }
            }
        }, false);
    }
}
