/*
 * Password reset screen: it takes phone and code from the launching intent's extras and checks
 * that both password entries are filled and identical. It then posts phone, the new password and
 * the code to the forgetPassword endpoint, and closes once the server's message is shown.
 */
package com.mall.smzj.Login;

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
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码页面
 */
public class SettingPasswordActivity extends BaseActivity {

    /**
     * These start empty and are overwritten in onCreate from the extras; they are sent as
     * received, without checks.
     */
    String phone = "";
    String code = "";

    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.again_password)
    EditText again_password;

    @OnClick(R.id.button_setting_pswd)
    public void Clicked_setting(View v){
        if (TextUtils.isEmpty(password.getText())){
            showToast(password.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(again_password.getText())){
            showToast(again_password.getHint().toString());
            return;
        }
        // A mismatch shows a toast and no request is made.
        if (!TextUtils.equals(password.getText(),again_password.getText())){
            showToast("输入密码不一致，请重新输入！");
            return;
        }

        mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/forgetPassword", HttpIp.POST);
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("phone",phone);
        // Unlike on the registration screen, the password is sent without trimming.
        mParam.put("password",password.getText().toString());
        mParam.put("code",code);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mParam));
        getRequest(new CustomHttpListener<RequestEntity>(this,true,RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String status) {
                showToast(requestEntity.getMsg());
                // finish runs right after the toast, returning to the previous screen.
                finish();
            }
        },true);;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        ButterKnife.bind(this);
        ShowTit("设置密码");
        // The launching intent must carry extras with phone and code; getExtras returns null when
        // it has none.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        code = bundle.getString("code");
    }

}
