/*
 * Shows the user's collected goods in a list that pages from the server, with an edit mode for
 * multi-select delete. load_list posts a page request; its callback passes the rows to
 * load_adapter, which builds the adapter on the first response and later replaces or appends data.
 * Pull-to-refresh, the adapter's load-more and a finished delete all call load_list again.
 * show_del is the edit-mode flag shared by the toolbar toggle, item clicks and load_adapter.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.mall.Adapter.MyCollectListAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.MyCollectEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.utils.PreferencesUtils;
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
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recycle_list)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.text_toolbor_right)
    TextView tv_right;
    @Bind(R.id.linear_bottom)
    LinearLayout ll_bottom;  //底部选择
    @Bind(R.id.check_all)
    CheckBox checkBox;
    /**
     * While true, item clicks toggle check marks instead of opening the goods page.
     */
    private boolean show_del = false;  //是否显示多选
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a response that
     * has rows.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Stays null until the first list response, because load_adapter creates it there.
     */
    private MyCollectListAdapter adapter = null;
    /**
     * Both managers are built up front, and load_adapter installs one of them based on the
     * server's column setting.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        ShowTit("我的收藏");
        tv_right.setTextSize(14);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("编辑");
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The refresh layout's own load-more is turned off because the adapter's load-more
        // listener drives paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        load_list(true);
    }

    /**
     * columns only counts on the first call: "1" gives a vertical single-column list, anything
     * else a two-column grid, and later values are ignored. On that first call dataList goes into
     * the constructor, so IsRefresh has no effect; after that a refresh replaces the rows and a
     * load-more appends them.
     */
    private void load_adapter(List dataList, boolean IsRefresh, String columns) {
        if (adapter == null) {
            if (TextUtils.equals("1", columns)) {  //单列
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            } else {  //双列
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            adapter = new MyCollectListAdapter(dataList);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);

            // The adapter shows this view while its data is empty, for example after the last
            // collected item is deleted.
            View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
            TextView tv_title = emptyView.findViewById(R.id.empty_title);
            tv_title.setText("您暂时没有收藏商品，可以先去看看商品");
            ImageView imageView = emptyView.findViewById(R.id.empty_image);
            imageView.setImageResource(R.drawable.ic_collect_nodata);
            adapter.setEmptyView(emptyView);
            recyclerView.setAdapter(adapter);

            adapter.setColumns(columns);
        } else {
            if (IsRefresh) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData(dataList);
            }
        }
        // When no rows remain, edit mode ends: the toolbar text resets, the bottom bar hides and
        // show_del clears.
        if (adapter.getData().size() <= 0) {
            setText(R.id.text_toolbor_right, "编辑");
            ll_bottom.setVisibility(View.GONE);
            show_del = false;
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (show_del) {
            boolean isCheck = this.adapter.getData().get(position).isChecked();
            this.adapter.getData().get(position).setChecked(!isCheck);
            // Change animations are disabled in onCreate, so this redraw does not cross-fade the
            // row.
            this.adapter.notifyItemChanged(position);
            // The select-all box follows getAllCheck, and the label shows the size of
            // getCheckAllMode.
            checkBox.setChecked(this.adapter.getAllCheck());
            setText(R.id.text_check_number, "已选择" + this.adapter.getCheckAllMode().size() + "个宝贝");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", this.adapter.getData().get(position).getGoodsId() + "");
            startActivity(MallDetailActivity.class, bundle);
        }
    }

    /**
     * With IsRefresh true the request starts again at page 1 and the response replaces the list;
     * otherwise it asks for the current page and appends.
     */
    private void load_list(boolean IsRefresh) {
        if (IsRefresh) {
            page = 1;
        }

        // mRequest is an inherited field that each request method sets just before calling
        // getRequest.
        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbbUserCollectionCtr/findQbbUserCollection", HttpIp.POST);
        Map map = new HashMap();
        map.put("page", page);
        map.put("rows", rows);
        map.put("companyid", PreferencesUtils.getString(this, "qbb_companyid", ""));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<MyCollectEntity>(this, true, MyCollectEntity.class) {
            @Override
            public void doWork(MyCollectEntity myCollectEntity, String code) {
                int Total = myCollectEntity.getData().getPageinfo().getTotal();
                List<MyCollectEntity.DataBean.PageinfoBean.RowsBean> dataList = myCollectEntity.getData().getPageinfo().getRows();
                String columns = myCollectEntity.getData().getColumns();
                // page advances only when 1 to rows items come back. For example, with rows at 10,
                // a first response of 10 rows moves page from 1 to 2, so the next load-more asks
                // for page 2. An empty response leaves page where it is.
                if (dataList.size() > 0 && dataList.size() <= rows) {
                    page++;
                }
                // load_adapter runs before the total check so that the check counts the rows just
                // added.
                load_adapter(dataList, IsRefresh, columns);

                //已加载全部数据时结束加载更多
                if (adapter.getData().size() >= Total) {
                    // Reached when the adapter holds at least Total rows, for example 25 rows
                    // after three pages with Total at 25, so no further load-more is offered.
                    adapter.loadMoreEnd();
                } else {
                    // Code "0" marks this load complete with more pages possible; any other code
                    // marks it failed.
                    if (TextUtils.equals("0", code)) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            // Stops the pull-to-refresh animation when the request finishes, whether it came from
            // a pull, a load-more or the first load.
            @Override
            public void onFinally(JSONObject response, String code, boolean requestSuccess) {
                super.onFinally(response, code, requestSuccess);
                //下拉刷新请求完成后，关闭刷新动作
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    @OnClick({R.id.text_toolbor_right, R.id.text_collect_delete, R.id.check_all})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.check_all:
                // Gives every row the box's new checked state, then redraws the list and the
                // selected count.
                for (MyCollectEntity.DataBean.PageinfoBean.RowsBean model : adapter.getData()) {
                    model.setChecked(checkBox.isChecked());
                }

                adapter.notifyDataSetChanged();
                setText(R.id.text_check_number, "已选择" + adapter.getCheckAllMode().size() + "个宝贝");
                break;
            case R.id.text_collect_delete:   //删除收藏

                if (adapter.getCheckAllMode().size() <= 0) {
                    showToast("请选择要删除的信息");
                    return;
                }

                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.content("确定要删除吗？")
                        .btnText("取消", "确定")
                        .show();

                // The first listener belongs to the cancel button and the second to the confirm
                // button, in the order given to btnText.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        delete_collect();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.text_toolbor_right:
                // Before the first list response there is no adapter, so edit mode cannot be
                // toggled.
                if (adapter == null) {
                    return;
                }
                // The toolbar text and bottom bar follow the old show_del value, then the flag
                // flips and the adapter is given the new mode.
                if (show_del) {
                    setText(R.id.text_toolbor_right, "编辑");
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    setText(R.id.text_toolbor_right, "完成");
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                show_del = !show_del;
                adapter.setShowCheck(show_del);
                break;
        }
    }

    /**
     * Sends the ids from getCheckAllID as a Gson-built JSON body. On success it shows the server's
     * message and reloads from page 1, so the deleted rows drop out of the list.
     */
    private void delete_collect() {
        mRequest = NoHttp.createStringRequest("https://shop.example/app/qbbUserCollectionCtr/deleteQbbUserCollection", HttpIp.POST);
        String json = new Gson().toJson(adapter.getCheckAllID());
        Log.e("删除", json + "");
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String code) {
                showToast(requestEntity.getMsg());
                load_list(true);
            }
        }, true);
    }
}
