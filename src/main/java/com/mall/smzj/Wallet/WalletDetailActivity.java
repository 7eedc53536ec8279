/*
 * Shows the wallet balance history as a pull-to-refresh list. onCreate wires the adapter, an
 * empty-state view and the refresh listener, then calls load_list, and each pull calls load_list
 * again. The response replaces the adapter's whole data set, and onFinally stops the refresh
 * animation. Tapping a row flips that row's show flag and redraws only that row.
 */
package com.mall.smzj.Wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.WalletDetailAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.walletDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 余额明细
 */

public class WalletDetailActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.smartfresh)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle_list)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * The adapter starts with null data, so rows appear only after load_list's response calls
     * setNewData.
     */
    private WalletDetailAdapter adapter = new WalletDetailAdapter(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);
        ShowTit("余额明细");
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The adapter shows this view while its data is empty, both before the first response and
        // when the server returns no records.
        View emptyview = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView textView = (TextView) emptyview.findViewById(R.id.empty_title);
        textView.setText("您暂时没有余额明细记录");
        ImageView imageView = (ImageView) emptyview.findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.ic_no_order);
        adapter.setEmptyView(emptyview);
        // Only pull-to-refresh is enabled. The request carries no page parameter, so each load
        // replaces the entire list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        load_list();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the parameter named adapter hides the field. The tapped row's
        // show flag is toggled, for example from false to true, and notifyItemChanged rebinds only
        // that position.
        walletDetailEntity.DataBean dataBean = this.adapter.getData().get(position);
        dataBean.setShow(!dataBean.isShow());
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_list();
    }

    /**
     * 获取余额明细
     */
    private void load_list() {
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/YEfindOrder", HttpIp.POST);
        getRequest(new CustomHttpListener<walletDetailEntity>(this, true, walletDetailEntity.class) {
            @Override
            public void doWork(walletDetailEntity bean, String response) {
                adapter.setNewData(bean.getData());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean is) {
                super.onFinally(jsonObject, s, is);
                // The spinner is stopped here, not in doWork, so stopping it is tied to the end of
                // the request rather than to receiving data.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }
}
