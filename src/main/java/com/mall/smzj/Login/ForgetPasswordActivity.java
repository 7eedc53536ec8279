/*
 * The first step of resetting a password. The user enters a phone number, asks the server to send
 * an SMS code, and types the code in. Clicked_getYZM checks the number, posts the request and, on
 * success, starts a countdown on the send button. Clicked_Next checks the inputs and passes phone
 * and code to SettingPasswordActivity in a Bundle.
 */
package com.mall.smzj.Login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.mall.utils.TimeCountUtil;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.tv_click_getyzm)
    TextView tv_getyzm;

    @OnClick(R.id.tv_click_getyzm)
    public void Clicked_getYZM(View view) {
        // The checks run in order: an empty field gives one message, then a badly formatted number
        // gives another, and each stops before any request is made.
        if (TextUtils.isEmpty(phone.getText())) {
            showToast("请输入手机号码");
            return;
        }
        if (!qbbUtils.checkPhone(phone.getText().toString())) {
            showToast("手机号码格式不正确，请重新输入！");
            return;
        }
        // mRequest is an inherited field set here before getRequest is called, so the send uses
        // this request and its JSON body of phone and status "0".
        mRequest = NoHttp.createStringRequest("https://mall.example/shop/qsCtr/sendSms", HttpIp.POST);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone.getText().toString());
        params.put("status", "0");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<RequestEntity>(ForgetPasswordActivity.this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String Json) {
                showToast(requestEntity.getMsg());
                // Counts down 60000 ms in 1000 ms steps on the send button, so the countdown runs
                // for 60 seconds.
                new TimeCountUtil(ForgetPasswordActivity.this, 60000, 1000, tv_getyzm).start();
            }
        }, true);
    }

    @OnClick(R.id.button_next)
    public void Clicked_Next(View view) {
        if (TextUtils.isEmpty(phone.getText())) {
            showToast("请输入手机号码");
            return;
        }

        if (!qbbUtils.checkPhone(phone.getText().toString())) {
            showToast("手机号码格式不正确，请重新输入！");
            return;
        }
        // The code is only checked for being non-empty here; both values go to
        // SettingPasswordActivity, and finish removes this screen so that back does not return to
        // it.
        if (TextUtils.isEmpty(code.getText())) {
            showToast("请输入验证码");
            return;
        }
        Bundle b = new Bundle();
        b.putString("phone", phone.getText().toString());
        b.putString("code", code.getText().toString());
        startActivity(SettingPasswordActivity.class, b);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must come after setContentView, because the binder looks up the ids in the view
        // tree that has just been set.
        ButterKnife.bind(this);
        ShowTit("忘记密码");
    }
}
