/*
 * Paged two-column grid of pictures inside a fragment. load_list(true) runs when the view is
 * created and on every pull-to-refresh, and the adapter's load-more hook calls load_list(false) to
 * append the next page. page is advanced in the response handler, so each append asks for the page
 * after the last one received. Tapping a picture opens a zoom viewer over every loaded picture
 * URL, starting at the tapped one. The refresh spinner is stopped in onFinally rather than in
 * doWork.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.MaterialYjmlAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.YJMLEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 素材中心-系统素材
 */
public class YjmlFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.recycle_goods)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MaterialYjmlAdapter adapter = null;
    /**
     * Next page to request; reset to 1 by a refresh and incremented after a non-empty page
     * arrives.
     */
    private int page = 1;
    private int rows = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, contextView);
        // Loading more is left to the adapter's footer; the layout only handles pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MaterialYjmlAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_list_emptyview, null));
        // The first page is requested as soon as the view is built; there is no reload on resume,
        // so pages already shown stay as they are.
        load_list(true);
        return contextView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads this.adapter because the parameter shadows the field; the list is built in data
        // order, so position indexes the tapped picture in it.
        ArrayList<String> list = new ArrayList<>();
        for (YJMLEntity.DataBean.RowsBean data : this.adapter.getData()) {
            list.add(data.getPictureurl());
        }
        ImageZoom.show(getActivity(), position, list);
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
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://shop.example/smzj/qpCtr/oneTouchPicture", HttpIp.POST);
        Map<String, Object> map_param = new HashMap<>();
        map_param.put("id", "");
        map_param.put("page", page);
        map_param.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map_param));
        getRequest(new CustomHttpListener<YJMLEntity>(getActivity(), true, YJMLEntity.class) {
            @Override
            public void doWork(YJMLEntity info, String code) {
                int total = info.getData().getTotal();
                List<YJMLEntity.DataBean.RowsBean> list = info.getData().getRows();
                // A page of 1 to rows items moves page on, e.g. a 10-item page takes it from 1 to
                // 2; an empty page leaves it, so the same page is asked for next time.
                if (list.size() > 0 && list.size() <= rows) page++;
                // A refresh replaces the list and drops older pages; a load-more appends.
                if (isRefresh) adapter.setNewData(list);
                else adapter.addData(list);

                // Load-more stops once held items reach total, e.g. total 15 ends after pages of
                // 10 and 5; otherwise code "0" lets loading continue and any other code shows the
                // failure footer.
                if (adapter.getData().size() >= total) adapter.loadMoreEnd();
                else if (TextUtils.equals("0", code)) adapter.loadMoreComplete();
                else adapter.loadMoreFail();
            }

            // super.onFinally is called first so the base listener's own handling still runs
            // before the refresh animation is ended.
            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean is_success) {
                super.onFinally(jsonObject, code, is_success);
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }
}
