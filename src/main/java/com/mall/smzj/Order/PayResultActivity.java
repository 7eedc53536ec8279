/*
 * Shows the payment outcome passed in by PayActivity and offers two ways out: back to
 * MainActivity, or on to the order list. The paystatus extra selects both text and icon, with "0"
 * meaning success and any other value failure.
 */
package com.mall.smzj.Order;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.model.ClickEntity;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;
import com.mall.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    private String orderid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        ShowTit("支付结果");

        Bundle extras = getIntent().getExtras();
        // Both extras are required here; each PayActivity path that opens this screen sends
        // orderid and paystatus together.
        orderid = extras.getString("orderid");
        String paystatus = extras.getString("paystatus");

        setText(R.id.text_pay_result, paystatus.equals("0") ? "支付成功" : "支付失败");
        setImageResource(R.id.image_pay_result, paystatus.equals("0") ? R.drawable.ic_pay_result_yes : R.drawable.ic_pay_result_no);
    }


    @OnClick({R.id.button_pay_01, R.id.button_pay_02})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.button_pay_01:
                // Posts ClickEntity(1) to subscribers, then closes every activity except
                // MainActivity so that it is shown.
                EventBus.getDefault().post(new ClickEntity(1));
                ActivityStack.popAllActivityExcept(MainActivity.class);
                break;
            case R.id.button_pay_02:
                // The order list is started first so that it survives the stack clear alongside
                // MainActivity.
                startActivity(MyorderActivity.class);
                ActivityStack.popAllActivityExcept(MainActivity.class, MyorderActivity.class);
                break;
            default:
                break;
        }
    }


}
