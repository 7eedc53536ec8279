/*
 * Shows the user's 3D schemes in a two-column grid with pull-to-refresh and paging driven by the
 * adapter. A tap either toggles selection in delete mode or opens Scene3DDetailActivity. Data is
 * fetched in onResume, so page 1 is reloaded each time the fragment resumes. Each response goes
 * through doWork into load_adapter, which creates the adapter once and afterwards replaces or
 * appends rows. EventBusSceme00Entity events with item_pos 1 drive delete mode and bulk checking,
 * and selection changes are posted as EventBusSceme01Entity.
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
import com.mall.Adapter.Sceme3DAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.RequestEntity;
import com.mall.model.Sceme3DEntity;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Sceme3DFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recycle_goods)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private boolean show_del = false; //是否显示删除 图标

    /**
     * Null until the first response reaches load_adapter, which is why onEvent checks it first.
     */
    private Sceme3DAdapter adapter = null;

    /**
     * Next page to request, counted from 1. It is reset on refresh and advanced in doWork after a
     * non-empty response.
     */
    private int page = 1;
    private int rows = 10;
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events reach this list only while its
        // view exists.
        EventBus.getDefault().register(this);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Load-more is disabled on the refresh layout because the adapter drives paging; change
        // animations were turned off just above so checkbox toggles redraw without a cross-fade.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Attaches nothing on first creation because adapter is still null; no request is sent
        // from this method.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so returning from
        // another screen shows the list reloaded from page 1.
        load_list(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme00Entity entity) {
        if (adapter == null) {
            return;
        }
        // Only item_pos 1 addresses this list; any other value leaves delete mode and hides the
        // checkboxes.
        if (entity.getItem_pos() != 1) {
            show_del = false;
            adapter.setShowCheck(false);
            adapter.notifyDataSetChanged();
            return;
        }

        show_del = entity.isShow_del();
        adapter.setShowCheck(show_del);

        // Applies check_all to every loaded item, so check_all false clears all selections.
        for (Sceme3DEntity.DataBean.RowsBean datum : adapter.getData()) {
            datum.setChecked(entity.isCheck_all());
        }

        adapter.notifyDataSetChanged();
        // The reload runs after this UI update, so the state posted below describes the rows
        // currently loaded.
        if (entity.isRefresh()) {
            load_list(true); //刷新页面
        }
        EventBus.getDefault().post(new EventBusSceme01Entity(adapter.getAllCheck(), adapter.getCheckAllID()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (show_del) {
            boolean cur_check = this.adapter.getData().get(position).isChecked();
            this.adapter.getData().get(position).setChecked(!cur_check);

            this.adapter.notifyItemChanged(position);

            EventBus.getDefault().post(new EventBusSceme01Entity(this.adapter.getAllCheck(), this.adapter.getCheckAllID()));
        } else {
            // Passes the tapped item's 3D url, id and name; appending "" turns pictureid into its
            // string form whatever its type.
            Bundle bundle = new Bundle();
            bundle.putString("d3url", this.adapter.getData().get(position).getD3url());
            bundle.putString("pictureid", this.adapter.getData().get(position).getPictureid() + "");
            bundle.putString("picturename", this.adapter.getData().get(position).getPicturename());
            startActivity(Scene3DDetailActivity.class, bundle);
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
     * isRefresh resets the page to 1 and decides in load_adapter whether rows replace or extend
     * the list. The user id comes from preferences and defaults to "0".
     */
    private void load_list(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://mall-api.example/app/qbb_3D/selectPicture_3D", HttpIp.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", rows);
        params.put("id", PreferencesUtils.getString(getActivity(), "qbb_userid", "0"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<Sceme3DEntity>(getActivity(), true, Sceme3DEntity.class) {
            @Override
            public void doWork(Sceme3DEntity entity, String code) {
                int total = entity.getData().getTotal();
                List<Sceme3DEntity.DataBean.RowsBean> rows = entity.getData().getRows();
                // The local rows list shadows the page-size field, hence
                // Sceme3DFragment.this.rows. An empty response leaves the page unchanged.
                if (rows.size() > 0 && rows.size() <= Sceme3DFragment.this.rows) {
                    page += 1;
                }
                load_adapter(rows, isRefresh);
                // Example with total 12: a first response of 10 rows moves page to 2 and leaves 10
                // < 12 items, so code "0" gives loadMoreComplete. The next response of 2 rows
                // reaches 12 and ends paging with loadMoreEnd.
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
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    /**
     * The first call builds the adapter from this response regardless of isRefresh. Later calls
     * replace the data on refresh and append it on load-more.
     */
    private void load_adapter(List<Sceme3DEntity.DataBean.RowsBean> datas, boolean isRefresh) {
        if (adapter == null) {
            adapter = new Sceme3DAdapter(datas, "3D方案");
            recyclerView.setAdapter(adapter);
            adapter.setOnSchemeTitleListener(this::onTitleClickListener);
            adapter.setOnItemClickListener(this);
            // Binding to the RecyclerView lets the adapter trigger onLoadMoreRequested itself.
            adapter.setOnLoadMoreListener(this, recyclerView);

            // Empty view shown when the adapter holds no items, saying no 3D schemes were found.
            View view = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
            ((TextView) view.findViewById(R.id.empty_title)).setText("没有找到3D方案");
            adapter.setEmptyView(view);
        } else {
            if (isRefresh) {
                adapter.setNewData(datas);
            } else {
                adapter.addData(datas);
            }
        }
    }

    /**
     * Shows a SchemeDialog with the current title. On confirmation it posts pictureid and the new
     * name to updatePicture_3DName. On success it shows the server message and renames only the
     * item at position locally.
     */
    public void onTitleClickListener(int position, String pictureid, String SchemeTitle) {
        SchemeDialog dialog = new SchemeDialog(getActivity(), SchemeTitle);
        dialog.show(getActivity().getFragmentManager(), "schemeDialog_3d_update");
        dialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String newTitle) {
                mRequest = NoHttp.createStringRequest("https://mall-api.example/app/qbb_3D/updatePicture_3DName", HttpIp.POST);
                Map<String, Object> params = new HashMap<>();
                params.put("pictureid", pictureid);
                params.put("picturename", newTitle);
                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
                getRequest(new CustomHttpListener<RequestEntity>(getActivity(), true, RequestEntity.class) {
                    @Override
                    public void doWork(RequestEntity result, String code) {
                        showToast(result.getMsg());
                        adapter.getData().get(position).setPicturename(newTitle);
                        adapter.notifyItemChanged(position);
                    }
                }, false);
            }
        });
    }

}
