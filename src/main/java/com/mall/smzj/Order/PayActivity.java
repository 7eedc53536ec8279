/*
 * Checkout screen where one order is paid by balance, WeChat or Alipay before a countdown to the
 * order deadline runs out. onCreate reads mallOrderIdWx, addId, deadline and allPrice from the
 * intent, starts the countdown, preselects WeChat and fetches the balance, which is fetched again
 * on every restart. pay_style, set by the row clicks, picks the path when pay is pressed. Balance
 * sends an SMS code and collects it through CodeDialog, WeChat hands a server-built PayReq to the
 * WeChat SDK, and Alipay runs PayTask on a worker thread and reports back through mHandler.
 */
package com.mall.smzj.Order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alipay.sdk.app.PayTask;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.AliPayEntity;
import com.mall.model.MyInfoEntity;
import com.mall.model.RequestEntity;
import com.mall.model.WxPayEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付
 */
public class PayActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {


    @Bind(R.id.pay_time)
    CountdownView countdownView;
    @Bind(R.id.check_pay_01)
    CheckBox checkBox01;
    @Bind(R.id.check_pay_02)
    CheckBox checkBox02;
    @Bind(R.id.check_pay_03)
    CheckBox checkBox03;


    /**
     * Countdown length in milliseconds (10 seconds) that stays in use when the deadline has
     * already passed.
     */
    private long djs_time = 10000;//倒计时时间
    /**
     * Selected method as the pay-button branch maps it: "1" balance, "2" WeChat, "3" Alipay.
     */
    private String pay_style = "1";
    private String mallOrderIdWx = "";
    private String addId = "";
    private String allPrice = "";
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis in onCreate.
     */
    private Long deadline;//订单过期的时间戳
    /**
     * Created on the first balance payment and reused afterwards, so a second tap shows the same
     * dialog again; initYePay dismisses it when its request finishes.
     */
    private CodeDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        ShowTit("布布收银台");


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mallOrderIdWx = extras.getString("mallOrderIdWx");
            addId = extras.getString("addId");
            deadline = extras.getLong("deadline");
            allPrice = extras.getString("allPrice");
            setText(R.id.text_pay_price, "￥" + allPrice);
        }
        // Example: a deadline 90,000 ms ahead starts a 90-second countdown. A past deadline shows
        // a toast but still starts the 10-second default, after which onEnd leaves the screen.
        Long now = System.currentTimeMillis();
        if (deadline > now) {
            djs_time = deadline - now;
        } else {
            showToast("订单异常");
        }
        countdownView.start(djs_time);
        countdownView.setOnCountdownEndListener(this);


        // WeChat is preselected, so pressing pay without touching a row goes through initWxPay.
        pay_style = "2";
        checkBox01.setChecked(false);
        checkBox02.setChecked(true);
        checkBox03.setChecked(false);


        get_Yedata();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the balance whenever the user comes back to this screen, so the shown amount
        // follows any payment made meanwhile.
        get_Yedata();
    }

    /**
     * 读取余额信息
     */
    private void get_Yedata() {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qdCtr/selectByUserId", HttpIp.POST);
        getRequest(new CustomHttpListener<MyInfoEntity>(this, true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity response, String errorFlag) {
                // Shows the balance in parentheses next to the balance option, e.g. "(12.5元)".
                setText(R.id.text_price, "(" + response.getData().getBalance() + "元)");
            }

            @Override
            public void onFinally(JSONObject jo, String type, boolean flag) {
                super.onFinally(jo, type, flag);

            }
        }, false);
    }

    @Override
    public void onEnd(CountdownView cv) {
        // When the countdown reaches zero the screen closes as if back had been pressed.
        onBackPressed();
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.click_01, R.id.click_02, R.id.click_03, R.id.button_pay})
    public void OnClick(View view) {
        // Row clicks only record the method and keep exactly one checkbox checked; nothing is sent
        // until button_pay.
        switch (view.getId()) {
            case R.id.click_01:
                pay_style = "1";
                checkBox01.setChecked(true);
                checkBox02.setChecked(false);
                checkBox03.setChecked(false);
                break;
            case R.id.click_02:
                pay_style = "2";
                checkBox01.setChecked(false);
                checkBox02.setChecked(true);
                checkBox03.setChecked(false);
                break;
            case R.id.click_03:
                pay_style = "3";
                checkBox01.setChecked(false);
                checkBox02.setChecked(false);
                checkBox03.setChecked(true);
                break;
            case R.id.button_pay:
                if (TextUtils.equals("1", pay_style)) {
                    //余额支付
                    String phone = PreferencesUtils.getString(this, "qbb_phone", "");
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showToast("手机号码获取失败,请尝试重新登录！");
                        return;
                    }
                    if (!qbbUtils.checkPhone(phone)) {
                        showToast("手机号码格式不正确，请尝试重新登录！");
                        return;
                    }

                    // The SMS request and the dialog start together; the code typed into the
                    // dialog reaches initYePay through the listener set below.
                    getCode(phone);
                    if (dialog == null) {
                        dialog = new CodeDialog();
                    }
                    dialog.show(getFragmentManager(), "code");
                    dialog.setOnPayCodeListener(code -> initYePay(code));

                } else if (TextUtils.equals("2", pay_style)) {
                    initWxPay();
                } else if (TextUtils.equals("3", pay_style)) {
                    initAliPay();
                }

                break;
        }
    }


    /**
     * 支付宝支付结果的消息标识
     */
    private static final int SDK_Ali_PAY_FLAG = 1;

    /**
     * 支付宝支付(跳转支付)
     */
    private void initAliPay() {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/alipayCtr/payOrder", HttpIp.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("mallOrderIdWx", mallOrderIdWx);
        params.put("addId", addId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<AliPayEntity>(this, true, AliPayEntity.class) {
            @Override
            public void doWork(AliPayEntity response, String errorFlag) {
                showToast(response.getMsg() + "");
                // The body string is handed unchanged to PayTask.payV2 below.
                final String orderInfo = response.getData().getBody();
                Log.e("mallOrderIdWx=", mallOrderIdWx);
                Log.e("支付宝报文=", orderInfo);
                // payV2 blocks until the Alipay flow returns, so it runs on a new thread and sends
                // its result map to mHandler as an SDK_Ali_PAY_FLAG message.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_Ali_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }, true);

    }


    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @SuppressLint("SetTextI18n")
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_Ali_PAY_FLAG: {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", mallOrderIdWx);
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("返回信息=", payResult.toString());
                    // Every other status counts as failure and sends paystatus "1";
                    // PayResultActivity reads "0" as success.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        bundle.putString("paystatus", "0");
                    } else {
                        showToast("支付失败！");
                        bundle.putString("paystatus", "1");
                    }
                    startActivity(PayResultActivity.class, bundle);
                }
                break;
            default:
                break;
            }
        }
    };


    /**
     * 微信支付
     */
    private void initWxPay() {
        // The WeChat API object is created and registered before the order request so the callback
        // below can send the PayReq through it.
        IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        mRequest = NoHttp.createStringRequest("https://mall.example/api/pay/createOrder", HttpIp.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("mallOrderIdWx", mallOrderIdWx);
        params.put("addId", addId);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<WxPayEntity>(this, true, WxPayEntity.class) {
            @Override
            public void doWork(WxPayEntity response, String errorFlag) {
                App.pay_type = 1;
                showToast(response.getMsg() + "");
                //拉起微信
                PayReq req = new PayReq();
                // Every PayReq field is copied directly from the server response; this path does
                // not open PayResultActivity itself.
                req.appId = response.getData().getAppId();
                req.partnerId = response.getData().getPartnerId();
                req.prepayId = response.getData().getPrepayId();
                req.packageValue = response.getData().getPackageValue();
                req.nonceStr = response.getData().getNonceStr();
                req.timeStamp = response.getData().getTimeStamp();
                req.sign = response.getData().getSign();
                api.sendReq(req);
            }
        }, true);
    }


    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qsCtr/sendSms", HttpIp.POST);
        //验证码
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("status", "0");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        // Only shows the server message; the code itself is typed into CodeDialog.
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity response, String errorFlag) {
                showToast(response.getMsg());
            }
        }, true);
    }

    /**
     * 余额支付
     */
    private void initYePay(String code) {
        mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/YEbuyOrder", HttpIp.POST);
        //验证码
        Map<String, Object> params = new HashMap<>();
        params.put("mallOrderIdWx", mallOrderIdWx);
        params.put("addId", addId);
        params.put("code", code);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity response, String errorFlag) {
                // Reaching doWork is taken as success: the result screen opens with paystatus "0".
                showToast("" + response.getMsg());
                Bundle bundle = new Bundle();
                bundle.putString("orderid", mallOrderIdWx);
                bundle.putString("paystatus", "0");
                startActivity(PayResultActivity.class, bundle);
            }

            @Override
            public void onFinally(JSONObject jo, String type, boolean flag) {
                super.onFinally(jo, type, flag);
                // Closes the code dialog once the request is finished, whatever its result.
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }, true);
    }
}
