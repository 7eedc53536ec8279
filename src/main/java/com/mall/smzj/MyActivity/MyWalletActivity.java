/*
 * Shows the user's wallet balance and links to the wallet detail and recharge screens. load_data
 * asks the server for the user's record and writes its balance with the 元 unit into the balance
 * text. It runs on creation, on each restart, on a new intent and when the balance text is tapped,
 * so the figure is fetched again when the user comes back from recharging.
 */
package com.mall.smzj.MyActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.model.MyInfoEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.smzj.Wallet.RechargeActivity;
import com.mall.smzj.Wallet.WalletDetailActivity;
import com.yolanda.nohttp.NoHttp;

public class MyWalletActivity extends BaseActivity {

    @Bind(R.id.text_toolbor_right)
    TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        ShowTit("");
        load_data();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        load_data();
        Log.e ("回调---onRestart----","" );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent before the reload.
        setIntent(intent);
        Log.e ("回调---onNewIntent----","" );
        load_data();
    }

    @OnClick({R.id.text_toolbor_right,R.id.button_chongzhi,R.id.text_wallet_money})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.text_toolbor_right:
                startActivity(WalletDetailActivity.class);
                break;
            case R.id.button_chongzhi:
                startActivity(RechargeActivity.class);
                break;
            case R.id.text_wallet_money:
                load_data();
                break;
        }
    }

    private void load_data() {
        // getRequest takes no request argument, so mRequest must be set first.
        mRequest = NoHttp.createStringRequest("https://api.example/mall/qdCtr/selectByUserId", HttpIp.POST);
        getRequest(new CustomHttpListener<MyInfoEntity>(this, true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity response, String json) {
                // The balance is joined with 元 as text, so a balance of 12.5 shows as 12.5元.
                setText(R.id.text_wallet_money,response.getData().getBalance()+"元");
            }
        }, false);
    }
}
