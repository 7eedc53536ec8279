/*
 * Submits a commission withdrawal. onCreate reads the withdrawable amount from the intent extras,
 * shows it, and registers the annotated amount field for validation. The user picks a type in
 * Withdrawaldialog, whose callback passes it to load_view, which stores pay_type and switches the
 * visible labels and the name and phone section. Submit runs validation; on success it posts the
 * amount, name, phone and pay_type, then leaves the screen.
 */
package com.mall.smzj.Wallet;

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

import cxy.com.validate.SimpleValidateResult;
import cxy.com.validate.Validate;
import cxy.com.validate.annotation.Index;
import cxy.com.validate.annotation.Money;
import cxy.com.validate.annotation.NotNull;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 佣金提现
 */

public class WithdrawalActivity extends BaseActivity {

    /**
     * Validate.check applies these rules to the amount: it must not be empty and may have at most
     * one decimal place.
     */
    @Index(1)
    @NotNull(msg = "不能为空！")
    @Money(msg = "提现金额最多为1位小数", keey = 1)
    @Bind(R.id.edit_money)
    EditText ev_money;
    @Bind(R.id.text_withdrawal_name)
    EditText ev_name;
    @Bind(R.id.text_withdrawal_phone)
    EditText ev_phone;

    /**
     * Withdrawal type code "0", "1" or "2" as reported by the dialog; it starts at "0" and is sent
     * as status.
     */
    private String pay_type = "0";
    private double withdrawal_commission = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
        Validate.reg(this);
        ShowTit("佣金提现");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getDouble returns 0.0 when the key is missing, so the label then shows 0.0.
            withdrawal_commission = bundle.getDouble("withdrawal_commission");
        }
        setText(R.id.text_tixian_money, "当前可提现金额为" + withdrawal_commission + "元");
        load_view(pay_type);
    }

    @OnClick({R.id.image_clearn, R.id.text_all_tixian, R.id.linear_withdrawal_type, R.id.button_tixian})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_clearn:
                ev_money.setText("");
                break;
            case R.id.button_tixian:
                // commit_withdrawal runs only from onValidateSuccess, so any failed rule stops the
                // request.
                Validate.check(this, new SimpleValidateResult() {
                    @Override
                    public void onValidateSuccess() {
                        showToast("验证通过");
                        commit_withdrawal(ev_money.getText().toString(), ev_name.getText().toString(), ev_phone.getText().toString());
                    }
                });
                break;
            case R.id.text_all_tixian:
                try {
                    // Worked example: a commission of 12.37 becomes "12.37", is cut to "12.3"
                    // rather than rounded to "12.4", and the cursor then moves to the end. Going
                    // through the string also handles a value like 1.0E7, which toPlainString
                    // writes as "10000000.0".
                    ev_money.setText(new BigDecimal("" + withdrawal_commission).setScale(1, BigDecimal.ROUND_DOWN).toPlainString());//提现金额最多1位小数，舍去多余的
                    ev_money.setSelection(ev_money.getText().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.linear_withdrawal_type:
                // Each tap creates a new dialog with the current pay_type, so the dialog opens
                // with that option checked. Its callback passes the chosen code to load_view.
                Withdrawaldialog popWindow = new Withdrawaldialog(pay_type);
                popWindow.show(getFragmentManager(), "paytype");
                popWindow.setOnPaytyleClickListener(new Withdrawaldialog.OnPaytyleClickListener() {
                    @Override
                    public void onClickListener(View view, String type) {
                        load_view(type);
                    }
                });
                break;
        }
    }

    private void load_view(String pay_type) {
        this.pay_type = pay_type;
        // Code "0" hides the name and phone section, and "1" and "2" show it. For each of these
        // codes exactly one of the three type labels is visible.
        setVisibility(R.id.linear_withdrawal_info, !TextUtils.equals("0", pay_type));
        setVisibility(R.id.text_pay_type_01, TextUtils.equals("0", pay_type));
        setVisibility(R.id.text_pay_type_02, TextUtils.equals("1", pay_type));
        setVisibility(R.id.text_pay_type_03, TextUtils.equals("2", pay_type));
    }

    private void commit_withdrawal(String money, String name, String phone) {
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qdCtr/updatecommission", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("name", name);
        map.put("phone", phone);
        map.put("status", pay_type);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity requestEntity, String response) {
                showToast(requestEntity.getMsg());
                onBackPressed();
            }
        }, true);
    }

}
