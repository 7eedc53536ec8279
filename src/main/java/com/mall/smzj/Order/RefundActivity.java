/*
 * Refund request screen. The order id arrives in the launching intent and the user types a reason.
 * OnClick posts both to the server, then shows the server's message and closes from the success
 * callback.
 */
package com.mall.smzj.Order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款
 */
public class RefundActivity extends BaseActivity {

    @Bind(R.id.edit_message)
    EditText ev_reason;
    private String mallorderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);
        ShowTit("申请退款");
        // The launching intent must carry extras holding mallorderid. It is read once and sent
        // with every submit.
        mallorderid = getIntent().getExtras().getString("mallorderid");
    }

    @OnClick(R.id.button_commit)
    public void OnClick(View view) {
        // A reason made only of spaces trims to empty and is refused before any request is built.
        if (TextUtils.isEmpty(ev_reason.getText().toString().trim())) {
            showToast("请输入退款原因");
            return;
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/refund", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("mallorderid", mallorderid);
        map.put("reason", ev_reason.getText().toString().trim());
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity bean, String Json) {
                // This callback is the only place the screen finishes itself.
                ToastUtil.showToast(bean.getMsg());
                finish();
            }
        }, true);
    }
}
