/*
 * Shows the user's picture material as a two-column grid, fetched from the server ten rows per
 * page. Pull-to-refresh reloads page one, and the adapter's load-more callback fetches the next
 * page. The adapter is created only by the first successful response, so the event handler and the
 * request's final callback check it for null. EventBus events switch a checkbox delete mode and
 * select-all, and each change posts the current selection as an EventBusSceme01Entity. Tapping an
 * item either toggles its check or opens a zoom viewer; tapping a title opens a rename dialog that
 * saves through a second request.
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
import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.RequestEntity;
import com.mall.model.Sceme2DEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Camera.SchemeDialog;
import com.mall.smzj.Classify.SpaceItemDecoration;
import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MaterialFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.recycle_goods)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * 是否显示删除复选框
     */
    private boolean show_del = false;
    /**
     * 适配器
     */
    private Sceme2DAdapter adapter = null;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a response; e.g. a
     * refresh that returns 10 rows leaves it at 2 for the next load-more.
     */
    private int page = 1;
    private int rows = 10;

    private GridLayoutManager gridLayoutManager;

    /**
     * An event whose item_pos is not 0 belongs to another page, so this grid leaves delete mode.
     * Otherwise the grid adopts the event's delete mode, sets every loaded row's check to
     * check_all, optionally reloads page one, and reports the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme00Entity event) {
        // Events that arrive before the first list response are dropped, because there is no
        // adapter to update yet.
        if (adapter == null) return;
        if (event.getItem_pos() != 0) {
            //非本页的事件，隐藏复选框
            show_del = false;
            adapter.setShowCheck(false);
            adapter.notifyDataSetChanged();
            return;
        }

        //删除模式
        show_del = event.isShow_del();
        adapter.setShowCheck(show_del);

        //全选
        List<Sceme2DEntity.DataBean.RowsBean> list = adapter.getData();
        for (Sceme2DEntity.DataBean.RowsBean rowsBean : list) {
            rowsBean.setChecked(event.isCheck_all());
        }
        adapter.notifyDataSetChanged();

        // The reload is asynchronous, so the selection posted just below still reflects the
        // current rows. onFinally posts again once the new page arrives.
        if (event.isRefresh()) {
            load_list(true);
        }
        EventBus.getDefault().post(new EventBusSceme01Entity(adapter.getAllCheck(), adapter.getCheckAllID()));

    }

    /**
     * On the first creation adapter is still null here. The grid therefore gets a real adapter
     * only when load_adapter runs on the first response.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, contextView);

        // Registration is paired with unregister in onDestroyView, so a recreated view does not
        // register a second time.
        EventBus.getDefault().register(this);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Paging is driven by the adapter's load-more callback, so this layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);


        load_list(true);

        return contextView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In delete mode a tap flips that row's check, redraws only that item and posts the new
     * selection. Otherwise every picture URL is collected in adapter order and the viewer opens at
     * the tapped index.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (show_del) {
            boolean isCheck = this.adapter.getData().get(position).isChecked();
            this.adapter.getData().get(position).setChecked(!isCheck);
            this.adapter.notifyItemChanged(position);
            EventBus.getDefault().post(new EventBusSceme01Entity(this.adapter.getAllCheck(), this.adapter.getCheckAllID()));

        } else {
            ArrayList<String> list = new ArrayList<>();
            for (Sceme2DEntity.DataBean.RowsBean data : this.adapter.getData()) {
                list.add(data.getPictureurl());
            }
            ImageZoom.show(getActivity(), position, list);
        }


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
     * 加载列表数据
     */
    private void load_list(final boolean isRefresh) {
        // A load-more keeps the page that the previous response advanced to.
        if (isRefresh) {
            page = 1;
        }

        mRequest = NoHttp.createStringRequest("https://shop.example/api/qbb_2D/selectPicture_2DToML", HttpIp.POST);
        Map<String, Object> map_param = new HashMap<>();
        map_param.put("page", page);
        map_param.put("rows", rows);
        map_param.put("id", PreferencesUtils.getString(getActivity(), "qbb_userid", "0"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map_param));

        getRequest(new CustomHttpListener<Sceme2DEntity>(getActivity(), true, Sceme2DEntity.class) {
            @Override
            public void doWork(Sceme2DEntity info, String code) {
                int total = info.getData().getTotal();
                List<Sceme2DEntity.DataBean.RowsBean> list = info.getData().getRows();
                // The page advances only when 1 to rows items arrive, so an empty response makes
                // the next load-more ask for the same page again.
                if (list.size() > 0 && list.size() <= rows) page++;
                // This runs before the checks below because the first response creates the adapter
                // that those checks use.
                load_adapter(list, isRefresh);

                // Loading ends once the loaded count reaches the server total; e.g. with a total
                // of 25, the third page brings the count to 25 and ends it. Short of the total,
                // code "0" lets loading continue and any other code marks the load as failed.
                if (adapter.getData().size() >= total) adapter.loadMoreEnd();
                else if (TextUtils.equals("0", code)) adapter.loadMoreComplete();
                else adapter.loadMoreFail();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean is_success) {
                super.onFinally(jsonObject, code, is_success);
                // Stops the refresh indicator without checking is_success, and reports the
                // selection again for the changed rows.
                refreshLayout.finishRefresh(true);
                if (adapter != null)
                    EventBus.getDefault().post(new EventBusSceme01Entity(adapter.getAllCheck(), adapter.getCheckAllID()));
            }
        }, false);


    }

    /**
     * 加载数据至适配器
     */
    private void load_adapter(List list, boolean isRefresh) {
        // The first response builds the adapter with that list as its data and wires title clicks,
        // item clicks, load-more and the empty view, so isRefresh is ignored on that call. Later
        // responses replace the data on a refresh or append it on a load-more.
        if (adapter == null) {
            adapter = new Sceme2DAdapter(getActivity().getParent(), list, "素材中心");
            recyclerView.setAdapter(adapter);
            //标题点击
            adapter.setOnSchemeTitleListener((position, pictureid, pictureTitle) -> {
                onTitleClickListener(position, pictureid, pictureTitle);
            });

            //监听事件
            adapter.setOnItemClickListener(this);
            //设置加载更多
            adapter.setOnLoadMoreListener(this, recyclerView);

            //视图缺省页
            View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
            TextView tv_emptyview = emptyView.findViewById(R.id.empty_title);
            tv_emptyview.setText("没有找到素材库");
            adapter.setEmptyView(emptyView);

        } else {
            if (isRefresh) adapter.setNewData(list);
            else adapter.addData(list);
        }
    }

    //标题点击事件
    public void onTitleClickListener(int position, String pictureid, String pictureTitle) {

        // When the dialog reports a new title, that title is saved with the picture id. On success
        // the local row at the tapped position is renamed and only that item is redrawn.
        SchemeDialog schemeDialog = new SchemeDialog(getActivity(), pictureTitle);
        schemeDialog.show(getActivity().getFragmentManager(), "schemeDialog");
        schemeDialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String SchemeTitle) {
                mRequest = NoHttp.createStringRequest("https://shop.example/api/qbb_2D/insertPicture_2D", HttpIp.POST);
                Map<String, Object> params = new HashMap<>();
                params.put("pictureid", pictureid);
                params.put("picturename", SchemeTitle);
                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));

                getRequest(new CustomHttpListener<RequestEntity>(getActivity(), true, RequestEntity.class) {
                    @Override
                    public void doWork(RequestEntity info, String msg) {
                        showToast(info.getMsg());
                        adapter.getData().get(position).setPicturename(SchemeTitle);
                        adapter.notifyItemChanged(position);
                    }
                }, false);
            }
        });
    }


}
