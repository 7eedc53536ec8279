/*
 * Lets the user pick one saved receipt address and send it as the new delivery address for an
 * order whose id arrives as the mallOrderIdWx intent extra. load_list fetches the list on
 * creation, on pull-to-refresh and on each return through onRestart. Each successful fetch
 * replaces the adapter data and clears the selection. Tapping a row marks it as the only checked
 * item and stores its id in addId. The update button then checks both ids and posts them through
 * update_address, which shows the server message and leaves the screen a second later.
 */
package com.mall.smzj.Address;

import android.os.Bundle;
import android.os.Handler;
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

public class UpdateOrderAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.recycle_address)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AddressListyAdapter adapter;
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

    /**
     * Id of the tapped address as text. Empty means nothing is selected, and Click_update rejects
     * that.
     */
    private String addId = "";
    /**
     * Stays empty when the intent has no extras, and becomes null when the extras lack the key;
     * TextUtils.isEmpty treats both as missing.
     */
    private String mallOrderIdWx = "";

    @OnClick(R.id.button_add_address)
    public void Click(View view) {
        // There is no result callback here. The list reloads through onRestart when this screen
        // comes back, so a newly added address shows up without a manual pull.
        startActivity(AddaddressActivity.class);
    }

    @OnClick(R.id.button_update_address)
    public void Click_update(View view) {
        // The address is checked first, so with neither id set the user sees the address prompt.
        if (TextUtils.isEmpty(addId)) {
            showToast("请选择需要修改的地址");
            return;
        }
        if (TextUtils.isEmpty(mallOrderIdWx)) {
            showToast("订单有误，请返回重试！");
            return;
        }
        update_address(addId, mallOrderIdWx);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order_address);
        ButterKnife.bind(this);
        ShowTit("修改订单收货地址");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mallOrderIdWx = extras.getString("mallOrderIdWx");
        }
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; rows arrive only through setNewData in load_list.
        adapter = new AddressListyAdapter(null, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The adapter shows this view whenever its data is empty, for example when no addresses
        // have been saved.
        View rootview = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        setText(rootview, R.id.empty_title, "您暂时没有添加收货地址哦~");
        ((ImageView) rootview.findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_address_nodata);
        adapter.setEmptyView(rootview);
        // Only pull-to-refresh is enabled, because the whole list comes back in one request with
        // no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load_list();
            }
        });
        load_list();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on return from a stopped state, not on first launch, so startup fetches
        // the list only once, from onCreate.
        load_list();
    }

    // 获取地址列表
    private void load_list() {
        // Stored in the inherited mRequest field before getRequest is called. update_address
        // assigns the same field.
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qbbReceiptaddressCtr/findQbbReceiptaddress",
                HttpIp.POST);
        getRequest(new CustomHttpListener<AddressListEntity>(this, true, AddressListEntity.class) {
            @Override
            public void doWork(AddressListEntity response, String msg) {
                // Ends the refresh animation that a pull started.
                refreshLayout.finishRefresh(true);
                adapter.setNewData(response.getData());
                // The selection is cleared because the reloaded rows may no longer contain the
                // chosen address.
                addId = "";
            }
        }, true);
    }

    //编辑订单收货地址
    private void update_address(String addid, String mallOrderIdWx) {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qmoCtr/updateOrderAddress", HttpIp.POST);
        // Raw map of the two ids, which RequestUtils.RequestParam turns into the JSON body.
        Map map = new HashMap<>();
        map.put("addId", addid);
        map.put("mallOrderIdWx", mallOrderIdWx);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity response, String msg) {
                showToast(response.getMsg());
                // The one-second delay keeps the toast visible before the screen returns to the
                // previous one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1000);
            }
        }, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Every row is unchecked first so that at most one stays marked. For example, tapping row
        // 2 after row 0 leaves only row 2 checked and addId holding row 2's id.
        for (AddressListEntity.DataBean bean : adapter.getData()) {
            bean.setCheck(false);
        }
        adapter.getItem(position).setCheck(true);
        // Concatenating with the empty string turns the id into text whatever its type.
        addId = "" + adapter.getItem(position).getAddid();
        // A full redraw is needed because the previously checked row may be anywhere in the list.
        adapter.notifyDataSetChanged();
    }
}
