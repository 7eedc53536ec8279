/*
 * Tops up the wallet balance. Tapping pay checks the typed amount, then runs three chained server
 * calls. initOrder creates a recharge order and passes the returned id to commitOrder. When
 * commitOrder's response arrives, it hands the same id to initWxPay or initAliPay according to
 * pay_style. The WeChat path sends a PayReq through the WeChat SDK. The Alipay path runs PayTask
 * on a worker thread and posts the result to mHandler, which reports success or failure on the
 * main thread.
 */
package com.mall.smzj.Wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.AliPayEntity;
import com.mall.model.CommitOrderDataEntity;
import com.mall.model.RequestEntity2;
import com.mall.model.WxPayEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Order.PayResult;
import com.mall.smzj.R;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @name 充值
 */

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.edit_wall)
    EditText ev_wallet;
    @Bind(R.id.check_pay_02)
    CheckBox checkBox02;
    @Bind(R.id.check_pay_03)
    CheckBox checkBox03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        ShowTit("充值");
    }

    /**
     * One handler serves all four clickable views and tells them apart by id. The two payment rows
     * keep the check boxes mutually exclusive by hand and record the choice in pay_style, so the
     * boxes and pay_style agree only while changes go through this method.
     */
    @OnClick({R.id.image_clearn, R.id.click_03, R.id.click_02, R.id.button_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_clearn:
                ev_wallet.setText("");
                break;
            case R.id.click_02:
                pay_style = "2";
                checkBox02.setChecked(true);
                checkBox03.setChecked(false);
                break;
            case R.id.click_03:
                pay_style = "3";
                checkBox02.setChecked(false);
                checkBox03.setChecked(true);
                break;
            case R.id.button_pay:
                if (TextUtils.isEmpty(ev_wallet.getText().toString())) {
                    ToastUtil.showToast("请输入充值金额");
                    return;
                }
                String money = ev_wallet.getText().toString();
                Boolean isNumber = isNumber(money);
                // Worked cases: "0" passes isNumber but fails the greater-than-zero test, "0.5"
                // and "100" pass both checks, and "1.234" and "012" fail isNumber. Because of the
                // short-circuit, parseDouble only sees strings that match the pattern, so it
                // cannot throw here.
                if (!isNumber || Double.parseDouble(money) <= 0) {//不是数字或不大于0
                    ToastUtil.showToast("请输入正确的金额");
                    return;
                }
                initOrder(money);
                break;
        }
    }


    /**
     * 正则判断是不是数字
     */
    public static boolean isNumber(String str) {
        // Accepts a single 0 or a number without a leading zero, optionally followed by a point
        // and one or two digits. "10", "0.05" and "3.5" match, while "05", "3." and "3.141" do
        // not, because matches() requires the whole string to fit.
        String reg = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,2})?$";// 判断小数点后2位的数字的正则表达式
        Pattern pattern = Pattern.compile(reg);
        Matcher match = pattern.matcher(str);
        if (!match.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Holds "2" for the WeChat row and "3" for the Alipay row, and starts at "2". commitOrder
     * reads it when its response arrives, not when pay is tapped.
     */
    private String pay_style = "2";

    /**
     * 支付宝
     */
    private static final int SDK_Ali_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_Ali_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    String resultInfo2 = payResult.toString();
                    Log.e("返回信息=", resultInfo2);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        showToast("支付成功");
                        // On success the screen closes; on failure it stays open so the user can
                        // pay again.
                        onBackPressed();
                    } else {
                        showToast("支付失败,请重试！");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * 下充值订单
     *
     * @param money 充值余额
     */
    private void initOrder(String money) {
        // Each request method replaces the shared mRequest, attaches a JSON body that
        // RequestUtils.RequestParam builds from the map, and then gives getRequest a listener
        // typed to the expected response class.
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/YErechargingOrder", HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        {
            map.put("cacheAmmount", money);//充值金额
        }
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity2>(this, true, RequestEntity2.class) {
            @Override
            public void doWork(RequestEntity2 requestEntity2, String response) {
                // The data field of this response is the order id that both later calls send back.
                String mallorderidwx = requestEntity2.getData();
                commitOrder(mallorderidwx);
            }
        }, true);
    }

    private void commitOrder(String mallorderidwx) {
        Map<String, String> map = new HashMap<>();
        {
            map.put("mallorderidwx", mallorderidwx);
        }
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/commitYEOrder", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<CommitOrderDataEntity>(this, true, CommitOrderDataEntity.class) {
            @Override
            public void doWork(CommitOrderDataEntity object, String message) {
                // OnClick only ever sets "2" or "3", so one of the two payment paths always runs.
                if (TextUtils.equals("2", pay_style)) {
                    initWxPay(mallorderidwx);
                } else if (TextUtils.equals("3", pay_style)) {
                    initAliPay(mallorderidwx);
                }
            }
        }, true);
    }

    private void initWxPay(String mallorderidwx) {
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        String url = "https://mall.example/app/pay/createOrder";
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        {
            map.put("mallOrderIdWx", mallorderidwx);  //充值订单
        }
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<WxPayEntity>(this, true, WxPayEntity.class) {
            @Override
            public void doWork(WxPayEntity wxPayEntity, String response) {
                // Stores 2 in the shared static App.pay_type before WeChat is opened.
                App.pay_type = 2;
                PayReq payReq = new PayReq();
                // All seven PayReq fields are copied from the server response; none is computed on
                // the device.
                payReq.appId = wxPayEntity.getData().getAppId();
                payReq.partnerId = wxPayEntity.getData().getPartnerId();
                payReq.prepayId = wxPayEntity.getData().getPrepayId();
                payReq.packageValue = wxPayEntity.getData().getPackageValue();
                payReq.nonceStr = wxPayEntity.getData().getNonceStr();
                payReq.timeStamp = wxPayEntity.getData().getTimeStamp();
                payReq.sign = wxPayEntity.getData().getSign();
                iwxapi.sendReq(payReq);
            }

            @Override
            public void onFinally(JSONObject jsonObject, String s,
                    boolean is) {
                super.onFinally(jsonObject, s, is);
                // Schedules onBackPressed 1500 ms after onFinally, so this screen does not wait
                // for WeChat to report the outcome.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);
            }
        }, true);

    }

    private void initAliPay(String postId) {
        String url = "https://mall.example/app/alipayCtr/payOrder";
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        Map<String, String> map = new HashMap<>();
        {
            map.put("mallOrderIdWx", postId);
        }
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<AliPayEntity>(this, true, AliPayEntity.class) {
            @Override
            public void doWork(AliPayEntity aliPayEntity, String response) {
                showToast("" + aliPayEntity.getMsg());
                final String orderInfo = aliPayEntity.getData().getBody();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        // payV2 blocks until the Alipay flow ends, which is why it runs on
                        // payThread. The true argument asks the SDK to show its loading indicator.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_Ali_PAY_FLAG;
                        msg.obj = result;
                        // Hands the result map back to the main thread through mHandler.
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }, true);
    }
}
