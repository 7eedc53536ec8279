/*
 * Shows a pull-to-refresh, endlessly scrolling list of designer demand items fetched page by page
 * from the server. onCreateView binds the views, wires the adapter and both refresh paths, then
 * starts the first load. Pull-down refresh and the adapter's load-more callback both funnel into
 * loadData, which posts the shared page and limit and either replaces or appends the adapter data.
 * Tapping an item opens DemandActivity with the item as JSON, and tapping an image opens a zoom
 * view.
 */
package com.mall.smzj.MyActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.DesignerDemandAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.DesignerDemandEntity;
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

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_designer_scene extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DesignerDemandAdapter.OnDemendClickListener {

    @Bind(R.id.recycle_list)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private DesignerDemandAdapter adapter = new DesignerDemandAdapter(null);
    /**
     * page is the next page to request and only advances after a non-empty response; limit is both
     * the requested page size and the upper bound checked in doWork.
     */
    private int page = 1, limit = 10;

    public static Fragment_designer_scene instantiation() {
        return new Fragment_designer_scene();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
            // Before onCreateView has produced a view there is nothing to hide, so the visibility
            // change is skipped.
            if (getView() == null) {
                return;
            }
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_designer_fragment, container, false);
        ButterKnife.bind(this, view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        // Paging is driven by the adapter's load-more listener on this RecyclerView, which is why
        // the refresh layout's own load-more is disabled below.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnDemendListener(this);
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        setText(emptyView, R.id.empty_title, "暂无需求信息~");
        adapter.setEmptyView(emptyView);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        loadData(true);
        return view;
    }


    @Override
    public void OnLookListener(DesignerDemandEntity.DataBean.ListBean listBean) {
        Bundle bundle=new Bundle();
        // DemandActivity receives the item serialized with Gson under the "json_demand" key and
        // must read it back with the same key.
        bundle.putString("json_demand",new Gson().toJson(listBean));
        startActivity(DemandActivity.class, bundle);
    }

    @Override
    public void OnResultListener(String image) {
        // Images with an empty or null address are ignored.
        if(!TextUtils.isEmpty(image)){
            ImageZoom.show(getActivity(),image); // 点击查看高清大图
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // A refresh restarts at page 1; load-more keeps the current page, which the previous
        // successful response already advanced.
        if (isRefresh) {
            page=1;
        }
        mRequest = NoHttp.createStringRequest("https://api.mall.example/app/designer/result_list", HttpIp.POST);
        Map<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("page", page);
        objectHashMap.put("limit", limit);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(objectHashMap));
        getRequest(new CustomHttpListener<DesignerDemandEntity>(getActivity(), true, DesignerDemandEntity.class) {
            @Override
            public void doWork(DesignerDemandEntity result, String error_code) {
                int total=result.getData().getTotal();
                List<DesignerDemandEntity.DataBean.ListBean> listBeans = result.getData().getList();
                // Example with total 25 and limit 10: refresh gets 10 items, page becomes 2, and
                // 10 < 25 gives loadMoreComplete; the next load gets 10 and page becomes 3; the
                // next gets 5, page becomes 4, and 25 >= 25 gives loadMoreEnd, which stops further
                // requests. An empty page leaves page unchanged.
                if(listBeans.size()>0 && listBeans.size()<=limit){
                    page++;
                }
                if (isRefresh) {
                    adapter.setNewData(listBeans);//第一次加载
                } else {
                    adapter.addData(listBeans);
                }
                // When the loaded count has not reached total, a non-"0" error_code marks this
                // load-more as failed in the adapter.
                if(adapter.getData().size()>=total){//当加载的数量超过总数量 显示没有更多
                    adapter.loadMoreEnd();
                }else{ //小于总数量 就是成功 失败除外
                    if (TextUtils.equals("0", error_code)) { // 正常加载更多
                        adapter.loadMoreComplete();
                    } else {//否则加载失败
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject object, String errorCode, boolean isSuccess) {
                super.onFinally(object, errorCode, isSuccess);
                // The refresh indicator is stopped as successful even when isSuccess is false, and
                // also after load-more requests where no refresh was running.
                refreshLayout.finishRefresh(true);//刷新 true 成功  false 失败
            }
        }, false);


    }


}
