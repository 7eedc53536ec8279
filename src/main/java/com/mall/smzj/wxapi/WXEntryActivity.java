/*
 * An entry screen for WeChat SDK callbacks. It calls onBackPressed as soon as it is created and
 * sets no layout. Its request and response handlers each only show a short toast.
 */
package com.mall.smzj.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.mall.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackPressed();
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, ", onReq=" + "onReq", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        Toast.makeText(this, ", onResp=", Toast.LENGTH_SHORT).show();
    }
}
