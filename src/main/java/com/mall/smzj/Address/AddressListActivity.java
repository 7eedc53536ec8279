/*
 * Shows the user's saved delivery addresses with pull-to-refresh and, unless opened with
 * address_type "0", lets a tap pick one as the chosen address. load_list fetches the list and
 * replaces the adapter data. It runs on creation, on each refresh pull and in onRestart, so
 * returning from the add screen shows the new entry. A tapped complete address is sent to the
 * focus endpoint and, on success, returned to the caller under CheckInfo with RESULT_OK. Back also
 * returns RESULT_OK, but with an empty DataBean.
 */
package com.mall.smzj.Address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.AddressListyAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.AddressListEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

public class AddressListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recycle_address)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    private AddressListyAdapter adapter;
    /**
     * Stays empty when there are no extras; only the value "0" turns off picking on item tap.
     */
    private String address_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        ShowTit("我的收货地址");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            address_type = bundle.getString("address_type");
        }

        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Starts with no data, so the empty view set below shows until load_list fills the list.
        adapter = new AddressListyAdapter(null, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        setText(emptyView, R.id.empty_title, "您暂时没有添加收货地址哦~");
        ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_address_nodata);
        adapter.setEmptyView(emptyView);

        // The whole list comes in one request, so only pull-down refresh is enabled and load-more
        // is off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load_list();
            }
        });

        load_list();
    }

    @OnClick(R.id.button_add_address)
    public void Click(View view) {
        startActivity(AddaddressActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen returns to the front, e.g. after AddaddressActivity saves or
        // deletes and goes back.
        load_list();
    }

    /**
     * 获取收货地址列表
     */
    private void load_list() {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbbReceiptaddressCtr/findQbbReceiptaddress", HttpIp.POST);
        getRequest(new CustomHttpListener<AddressListEntity>(this, true, AddressListEntity.class) {
            @Override
            public void doWork(AddressListEntity addressListEntity, String json) {
                // The refresh indicator is finished only in this success callback.
                refreshLayout.finishRefresh(true);
                adapter.setNewData(addressListEntity.getData());
            }
        }, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.equals(address_type, "0")) return;

        final AddressListEntity.DataBean dataBean = (AddressListEntity.DataBean) adapter.getData().get(position);
        // An address missing any of these four fields can't be chosen, and the user is asked to
        // complete it first.
        if (TextUtils.isEmpty(dataBean.getAddress()) ||
                TextUtils.isEmpty(dataBean.getAddressdetail()) ||
                TextUtils.isEmpty(dataBean.getName()) ||
                TextUtils.isEmpty(dataBean.getPhone())) {
            showToast("信息不完整，请完善后重试！");
            return;
        }
        check_address(dataBean);
    }

    /**
     * 用户选择的收货地址
     */
    private void check_address(final AddressListEntity.DataBean dataBean) {
        mRequest = NoHttp.createStringRequest("https://api.mall.example/smzj/qbbReceiptaddressCtr/updateQbbReceiptaddressFocus", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        // The server is told which address is now selected; the result is set and the screen
        // closed only after that call succeeds.
        map.put("addid", dataBean.getAddid());
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String json) {
                Intent intent = new Intent();
                intent.putExtra("CheckInfo", dataBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, true);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back always finishes with RESULT_OK and an empty DataBean under CheckInfo. The caller
        // therefore gets a result even when nothing was chosen and must tell the empty bean from a
        // real one.
        intent.putExtra("CheckInfo", new AddressListEntity.DataBean());
        setResult(RESULT_OK, intent);
        finish();
    }

}
