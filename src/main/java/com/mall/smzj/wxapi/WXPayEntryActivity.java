/*
 * Shows the result of a WeChat payment. handleIntent passes the launching intent to the SDK, which
 * calls onResp with an error code. onResp then sets the result text and icon and shows a toast.
 * One button returns home and the other opens the order list, and both trim the activity stack.
 * onNewIntent repeats the handling when this screen is relaunched while it is already open.
 */
package com.mall.smzj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.ClickEntity;
import com.mall.smzj.MainActivity;
import com.mall.smzj.Order.MyorderActivity;
import com.mall.smzj.R;
import com.mall.utils.ActivityStack;
import com.mall.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        ShowTit("支付结果");
        // The API object must exist before handleIntent runs here, and onNewIntent reuses it
        // later.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @OnClick({R.id.button_pay_01, R.id.button_pay_02})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.button_pay_01:
                //返回首页
                EventBus.getDefault().post(new ClickEntity(1));
                // Subscribers receive ClickEntity(1) first; then every stacked activity except
                // MainActivity is closed.
                ActivityStack.popAllActivityExcept(MainActivity.class);
                break;
            case R.id.button_pay_02:
                //查看订单
                startActivity(MyorderActivity.class);
                ActivityStack.popAllActivityExcept(MainActivity.class, MyorderActivity.class);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch before that launch is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int code = resp.errCode;
        // When pay_type is 2 the screen backs out at once, but the text, icon and toast below are
        // still set.
        if (App.pay_type == 2) {
            onBackPressed();
        }
        setText(R.id.text_pay_result, code == 0 ? "支付成功" : "支付失败");
        setImageResource(R.id.image_pay_result, code == 0 ? R.drawable.ic_pay_result_yes : R.drawable.ic_pay_result_no);
        // Only codes 0, -1 and -2 show a toast; any other code sets the failure text and icon with
        // no toast.
        switch (code) {
            case 0://成功 ERR_OK
                ToastUtil.showToast("支付成功");
                break;
            case -1://配置问题 ERR_COMM
                ToastUtil.showToast("配置有误");
                break;
            case -2://取消 ERR_USER_CANCEL
                ToastUtil.showToast("取消支付");
                break;
        }
    }
}
