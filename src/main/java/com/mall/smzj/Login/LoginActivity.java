/*
 * Login screen: checks the phone number and password locally, then posts them with the device type
 * and a saved push registration id. On success the handler stores the token, user id, phone and
 * company id in preferences, sets a push alias and a tag set when the response has them, and
 * replaces itself with the main screen. The register and forget-password texts only open their
 * screens.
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
import com.mall.model.RegisterEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.push.TagAliasOperatorHelper;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.password)
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Swipe-back is off, so this screen cannot be dismissed by a swipe gesture.
        setSwipeBackEnable(false);
    }

    @OnClick({R.id.button_login, R.id.text_register, R.id.text_forget})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                login();
                break;
            case R.id.text_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.text_forget:
                startActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    private void login() {
        // The format check runs on the untrimmed text, while the request below sends the trimmed
        // text.
        if (!qbbUtils.checkPhone(phone.getText().toString())) {
            showToast("手机号码格式不正确，请重新输入！");
            return;
        }
        // isEmpty is true only for zero length, so a password of spaces passes here and is then
        // sent trimmed.
        if (TextUtils.isEmpty(password.getText())) {
            showToast("请输入密码");
            return;
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/login", HttpIp.POST);
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("phone", phone.getText().toString().trim());
        mParam.put("password", password.getText().toString().trim());
        mParam.put("logindevice", "android");
        // Includes the push registration id saved earlier under the registrationId preference key.
        mParam.put("registrationid", PreferencesUtils.getString(this, "registrationId"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(mParam));
        getRequest(new CustomHttpListener<RegisterEntity>(this, true, RegisterEntity.class) {
            @Override
            public void doWork(RegisterEntity loginEntity, String code) {
                RegisterEntity.DataBean data = loginEntity.getData();
                // These four preference keys hold the session; the numeric ids are stored as
                // strings by appending an empty string.
                PreferencesUtils.putString(LoginActivity.this, "qbb_token", data.getToken());
                PreferencesUtils.putString(LoginActivity.this, "qbb_userid", data.getUserid() + "");
                PreferencesUtils.putString(LoginActivity.this, "qbb_phone", data.getPhone());
                PreferencesUtils.putString(LoginActivity.this, "qbb_companyid", data.getCompanyid() + "");
                // The alias call is made only when the response carries a non-empty alias.
                if (!TextUtils.isEmpty(data.getAlias())) {
                    //设置别名
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.setAction(TagAliasOperatorHelper.ACTION_SET);
                    // setAliasAction(true) marks this bean as an alias operation; the tag bean
                    // below sets it to false.
                    tagAliasBean.setAliasAction(true);
                    tagAliasBean.setAlias(data.getAlias());
                    TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this, 1, tagAliasBean);
                }
                // Tag names go into a set, so duplicate names from the response collapse to one
                // entry.
                Set<String> add_tag = new HashSet<>();
                for (RegisterEntity.DataBean.QbbTagsBean bean : data.getQbbTags()) {
                    add_tag.add(bean.getTagname());
                }
                // An empty tag list skips the tag call entirely instead of sending an empty set.
                if (add_tag.size() > 0) {
                    //设置标签
                    TagAliasOperatorHelper.TagAliasBean allBean = new TagAliasOperatorHelper.TagAliasBean();
                    allBean.setAction(TagAliasOperatorHelper.ACTION_SET);
                    allBean.setAliasAction(false);
                    allBean.setTags(add_tag);
                    TagAliasOperatorHelper.getInstance().handleAction(LoginActivity.this, 2, allBean);
                }
                // Finishing after starting the main screen takes login off the back stack, so Back
                // from the main screen does not return here.
                startActivity(MainActivity.class);
                finish();
            }
        }, true);
    }
}
