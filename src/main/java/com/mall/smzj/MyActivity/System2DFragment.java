/*
 * Shows the system-recommended 2D schemes as a two-column grid that pages in ten rows at a time
 * from a POST endpoint. onCreateView binds the views and starts the first load; load_list builds
 * the request, and its callback advances the page counter, hands the rows to load_adapter and sets
 * the adapter's load-more state from the server total. The adapter is created by the first
 * response, then replaced on refresh or appended to on load-more. Tapping an item either toggles
 * its check mark and broadcasts the selection over EventBus, or opens a zoomable preview of every
 * loaded picture; tapping a title opens a rename dialog.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.Sceme2DAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.RequestEntity;
import com.mall.model.Sceme2DEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Camera.SchemeDialog;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @类名 : 系统推荐2D方案
 */
public class System2DFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recycle_goods)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //当前是否处于勾选模式
    private boolean show_del = false;
    /**
     * Stays null until the first successful list response, when load_adapter creates it, so code
     * that can run before that, such as onFinally, has to check for null.
     */
    private Sceme2DAdapter adapter = null;
    /**
     * Next page to request, starting at 1; reset to 1 on refresh and advanced only after a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * Page size sent with every request, and the largest page size for which the page counter
     * still advances.
     */
    private int rows = 10;
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        // Fills recyclerView and refreshLayout, so it must run before the view setup below.
        ButterKnife.bind(this, view);
        //设置局部刷新为去动画效果
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //禁用加载更多
        refreshLayout.setEnableLoadMore(false);
        // refreshLayout only handles pull-to-refresh, since its own load-more is turned off just
        // above; paging comes from the adapter's load-more listener set in load_adapter.
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // adapter is still null on first creation, so the list stays empty until load_adapter
        // attaches the real adapter once data arrives.
        recyclerView.setAdapter(adapter);
        //默认加载页面刷新
        load_list(true);
        return view;
    }


    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In check mode a tap flips the item's checked flag and redraws only that row, which does
        // not flash because change animations are off. It then posts every checked item and its ID
        // so listeners can update.
        if (show_del) {
            //复选框
            boolean check = this.adapter.getData().get(position).isChecked();
            this.adapter.getData().get(position).setChecked(!check);
            this.adapter.notifyItemChanged(position);
            //通知选中项及其ID
            EventBusSceme01Entity entity = new EventBusSceme01Entity(this.adapter.getAllCheck(), this.adapter.getCheckAllID());
            EventBus.getDefault().post(entity);
        } else {
            //图片预览
            ArrayList<String> list = new ArrayList<>();
            // The preview gets every loaded picture URL in list order, so position opens the
            // tapped picture and the others can be swiped to.
            for (Sceme2DEntity.DataBean.RowsBean data : this.adapter.getData()) {
                list.add(data.getPictureurl());
            }
            ImageZoom.show(getActivity(), position, list);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list is scrolled to its end; it asks for the next page
        // without resetting the counter.
        load_list(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_list(true);
    }

    /**
     * 网络请求.联网获取2D方案列表
     */
    private void load_list(boolean isRefresh) {
        // A refresh restarts from the first page; load-more keeps the counter as the last response
        // left it.
        if (isRefresh) {
            page = 1;
        }
        //系统推荐的2D方案
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qbb_2D/selectPicture_2D", HttpIp.POST);
        // getRequest takes no request argument, so the shared mRequest has to hold this request
        // and its JSON body before getRequest is called.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        String json = RequestUtils.RequestParam(map);
        // 这里的json就是请求的参数;
        mRequest.setDefineRequestBodyForJson(json);

        getRequest(new CustomHttpListener<Sceme2DEntity>(getActivity(), true, Sceme2DEntity.class) {
            @Override
            public void doWork(Sceme2DEntity data, String code) {
                int total = data.getData().getTotal();
                List<Sceme2DEntity.DataBean.RowsBean> list = data.getData().getRows();
                // Advances only for a non-empty page no larger than rows. An empty page leaves
                // page unchanged, so the next load-more asks for the same page again. Example: a
                // first response with 10 rows moves page from 1 to 2.
                if (list.size() > 0 && list.size() <= rows) {
                    page++;
                }
                load_adapter(list, isRefresh);
                // Compares the loaded count with the server total. With total 23, after pages 1
                // and 2 the adapter holds 20, so load-more stays open: complete when code is "0",
                // failed otherwise. After page 3 it holds 23 and loading ends.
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
            public void onFinally(JSONObject jsonObject, String code, boolean isNetSuccess) {
                super.onFinally(jsonObject, code, isNetSuccess);
                // Runs once the request has finished, so the refresh spinner stops on success and
                // on failure alike.
                refreshLayout.finishRefresh(true);
                // adapter is still null if no data response has been handled yet, and then there
                // is no selection to post.
                if (adapter == null) {
                    return;
                }
                EventBusSceme01Entity entity = new EventBusSceme01Entity(adapter.getAllCheck(), adapter.getCheckAllID());
                EventBus.getDefault().post(entity);
            }
        }, false);
    }

    /**
     * 列表绑定
     */
    private void load_adapter(List<Sceme2DEntity.DataBean.RowsBean> mData, boolean is_update) {
        // The first response creates the adapter with its rows, whether or not it was a refresh.
        // Later responses replace the data on refresh and append it on load-more.
        if (adapter == null) {
            adapter = new Sceme2DAdapter(getActivity().getParent(), mData, "系统方案");
            recyclerView.setAdapter(adapter);
            adapter.setOnSchemeTitleListener(this::onTitleClickListener);
            //添加子控件的点击事件
            adapter.setOnItemClickListener(this);
            // Ties load-more to the end of recyclerView, so the adapter calls onLoadMoreRequested
            // when the list is scrolled to its end.
            adapter.setOnLoadMoreListener(this, recyclerView);
            View nullView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
            TextView tv = nullView.findViewById(R.id.empty_title);
            tv.setText("没有找到2D方案");
            adapter.setEmptyView(nullView);
        } else {
            if (is_update) {
                adapter.setNewData(mData);
            } else {
                adapter.addData(mData);
            }
        }
    }

    //=======修改方案名称==================================================================================
    public void onTitleClickListener(int position, String pictureid, String SchemeTitle) {
        // The dialog starts with the current title; the rename request is sent only when the
        // dialog reports a new title.
        SchemeDialog newFragment = new SchemeDialog(getActivity(), SchemeTitle);
        newFragment.show(getActivity().getFragmentManager(), "schemeDialog");
        //对话框点击事件回调
        newFragment.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String SchemeTitle) {
                //方案ID,方案名称更新操作
                mRequest = NoHttp.createStringRequest("https://mall.example/api/qbb_2D/insertPicture_2D", HttpIp.POST);
                Map<String, Object> map = new HashMap<>();
                map.put("pictureid", pictureid);
                map.put("picturename", SchemeTitle);
                String json = RequestUtils.RequestParam(map);
                // 这里的json就是请求的参数;
                mRequest.setDefineRequestBodyForJson(json);
                getRequest(new CustomHttpListener<RequestEntity>(getActivity(), true, RequestEntity.class) {
                    @Override
                    public void doWork(RequestEntity taskData, String code) {
                        showToast(taskData.getMsg());
                        // On success the new name is written into the loaded row at position, and
                        // only that row is redrawn, without reloading the list.
                        adapter.getData().get(position).setPicturename(SchemeTitle);
                        adapter.notifyItemChanged(position);
                    }
                }, false);
            }
        });
    }
}
