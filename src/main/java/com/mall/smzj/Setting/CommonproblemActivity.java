/*
 * Shows a paged list of frequently asked questions with pull-to-refresh and scroll-to-load-more.
 * onCreate wires the RecyclerView, adapter, empty view and refresh listener, then loads page one.
 * Refresh and load-more both go through load_list, which posts the page and page size as a JSON
 * body. Its callback then replaces or appends the rows and tells the adapter whether more pages
 * remain. The page counter is the state these calls share.
 */
package com.mall.smzj.Setting;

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
import com.mall.Adapter.BaseMyViewHolder;
import com.mall.base.BaseActivity;
import com.mall.model.MyProblemEntity;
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

public class CommonproblemActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Created with no data; rows arrive through setNewData or addData once a response is parsed.
     */
    private ProblemAdapter adapter = new ProblemAdapter(null);
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Next page to request, starting at 1, reset by a refresh and advanced after each non-empty
     * response; rows is the page size sent to the server.
     */
    private int page = 1;
    private int rows = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonproblem);
        ButterKnife.bind(this);
        ShowTit("常见问题");

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Paging is driven by the adapter's own load-more callback, which is why the refresh
        // layout's load-more is switched off below.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView empty_title = emptyView.findViewById(R.id.empty_title);
        empty_title.setText("您暂时没有相关订单");
        ImageView empty_image = emptyView.findViewById(R.id.empty_image);
        empty_image.setImageResource(R.drawable.ic_no_order);
        adapter.setEmptyView(emptyView);


        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);


        load_list(true);

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(ProblemDetailActivity.class);
    }


    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_list(true);
    }


    private void load_list(final boolean isRefresh) {
        // A refresh restarts from the first page so its result can replace the list instead of
        // extending it.
        if (isRefresh) page = 1;
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/QbbFAQCtr/findQbbFAQ", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<MyProblemEntity>(this, true, MyProblemEntity.class) {
            @Override
            public void doWork(MyProblemEntity entity, String code) {
                int total = entity.getData().getTotal();
                List<MyProblemEntity.DataBean.RowsBean> list = entity.getData().getRows();
                // Worked example with total 25 and pages of 10: page 1 returns 10 rows, page
                // becomes 2 and the adapter holds 10; page 2 brings it to 20; page 3 returns 5
                // rows, page becomes 4, the adapter holds 25 and loadMoreEnd stops further
                // requests. An empty response leaves page unchanged.
                if (list.size() > 0 && list.size() <= rows) page++;
                if (isRefresh) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                //判断是否已加载全部数据
                if (adapter.getData().size() >= total) {
                    adapter.loadMoreEnd();
                } else if (TextUtils.equals("0", code)) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreFail();
                }


            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                // Stops the pull-to-refresh animation here, passing true whatever isSuccess is.
                refreshLayout.finishRefresh(true);
            }
        }, false);

    }


    /**
     * Binds each FAQ row to item_problem, showing only its question text.
     */
    public class ProblemAdapter extends BaseQuickAdapter<MyProblemEntity.DataBean.RowsBean, BaseMyViewHolder> {

        public ProblemAdapter(List<MyProblemEntity.DataBean.RowsBean> data) {
            super(R.layout.item_problem, data);
        }

        @Override
        protected void convert(BaseMyViewHolder helper, MyProblemEntity.DataBean.RowsBean item) {

            helper.setText(R.id.text_problem, item.getFaqasked());
        }
    }
}
