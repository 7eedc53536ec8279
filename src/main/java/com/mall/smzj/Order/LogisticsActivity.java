/*
 * Shows the tracking history of one shipment: onCreate reads the tracking number, carrier code and
 * display values from the intent extras, fills the header, and sets up the list and its empty view
 * before load_data requests the trace. The response list is reversed and replaces the adapter's
 * data. Tapping the copy line passes the tracking number to qbbUtils.copy and shows a toast.
 */
package com.mall.smzj.Order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.Adapter.LogisticsAdapter;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.LogisticsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {

    @Bind(R.id.recycle_goods)
    RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    private LogisticsAdapter adapter = new LogisticsAdapter(this, null);
    /**
     * Kept as a field so Clicked_copy can use it after onCreate.
     */
    private String logisticCode = "";
    /**
     * Computed once when the activity is created; the header image is this plus 20 in both width
     * and height, e.g. 1080 / 4 = 270, giving 290 square.
     */
    private int width = App.ScreenWidth / 4;

    @OnClick(R.id.logistics_copy)
    public void Clicked_copy(View view) {
        qbbUtils.copy(this, logisticCode);
        showToast("已复制");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        ShowTit("物流信息");

        Bundle bundle = getIntent().getExtras();
        logisticCode = bundle.getString("logisticCode");
        // The carrier code is used only as a request field.
        String shipperCode = bundle.getString("shipperCode");
        String shipperName = bundle.getString("shipperName");
        String logistics_img = bundle.getString("logistics_img");
        String logistics_name = bundle.getString("logistics_name");

        // Falls back to a fixed label when no carrier name was passed; the header line then reads
        // label, full-width colon, tracking number.
        String copy = TextUtils.isEmpty(shipperName) ? "快递单号" : shipperName;
        setWidth_height(R.id.logistics_img, width + 20, width + 20);
        setImageURI(R.id.logistics_img, logistics_img, 6);
        setText(R.id.logistics_name, logistics_name);
        setText(R.id.logistics_copy, copy + "：" + logisticCode);

        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Shown by the adapter when the trace comes back empty.
        View empty_view = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        setText(empty_view, R.id.empty_title, "暂未查到相关物流信息！");
        ImageView imageView = empty_view.findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.ic_logistics_no_data);
        adapter.setEmptyView(empty_view);

        load_data(logisticCode, shipperCode);
    }

    private void load_data(String logisticCode, String shipperCode) {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/expressDelivery", HttpIp.POST);
        Map map = new HashMap();
        map.put("logisticCode", logisticCode);
        // orderCode is always sent empty, so the request identifies the shipment only by tracking
        // number and carrier code.
        map.put("orderCode", "");
        map.put("shipperCode", shipperCode);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<LogisticsEntity>(this, true, LogisticsEntity.class) {
            @Override
            public void doWork(LogisticsEntity logisticsEntity, String result) {
                List<LogisticsEntity.DataBean> logistics = logisticsEntity.getData();
                // Reverses the returned list in place, so rows show in the opposite order from the
                // server's.
                Collections.reverse(logistics);
                adapter.setNewData(logistics);
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean state) {
                super.onFinally(jsonObject, result, state);
            }
        }, true);
    }

}
