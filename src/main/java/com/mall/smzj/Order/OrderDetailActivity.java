/*
 * Shows one order's details and lets the user act on it according to the order's status. The order
 * id comes from the launch extras. load_data posts that id, keeps the returned record in result
 * and passes it to load_view, which fills the text, tags and image and chooses which of three
 * status buttons are visible and what each says. OnClick picks its action from the tapped button's
 * current text, so the labels set in load_view are the keys for the actions. After a successful
 * close, finish, remind or revoke request the order is reloaded, and the end of the payment
 * countdown also triggers close_order.
 */
package com.mall.smzj.Order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.mall.base.BaseActivity;
import com.mall.model.MyOrderDetailEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Address.UpdateOrderAddressActivity;
import com.mall.smzj.R;
import com.mall.utils.DateUtils;
import com.mall.utils.DoubleCalculationUtil;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own pull-to-refresh listener and countdown-end listener, so a manual refresh
 * and an expired payment window both lead into this class's order requests.
 */
public class OrderDetailActivity extends BaseActivity implements OnRefreshListener, CountdownView.OnCountdownEndListener {

    @Bind(R.id.refresh_order)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.pay_time)
    CountdownView countdownView;

    @Bind(R.id.tagflow_cart)
    TagFlowLayout tagFlowLayout;
    @Bind(R.id.text_address)
    TextView tv_address;


    /**
     * Latest order record from load_data. It is null until the first successful response, and
     * OnClick and close_order read it, so their actions rely on a load having completed.
     */
    private MyOrderDetailEntity.DataBean result = null;

    /**
     * Order id from the extras. It stays empty when no extras are passed, and load_data,
     * End_order, Remindshipping_order and order_rerefund send it as it is.
     */
    private String mallorderid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Sets the default title first, so a launch without extras still gets one; a non-empty
        // page_title extra replaces it below.
        ShowTit("订单详情");

        // The screen shows a single record, so only pull-to-refresh is enabled and there is no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        countdownView.setOnCountdownEndListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mallorderid = bundle.getString("mallorderid");

            String page_title = bundle.getString("page_title");
            if (!TextUtils.isEmpty(page_title)) {
                ShowTit(page_title);
            } else {
                ShowTit("订单详情");
            }
        }

        // The load runs even when no extras arrived, in which case the empty id is sent.
        load_data(mallorderid);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the activity returns to the foreground, for example after the pay,
        // refund, logistics or address screen started from OnClick, so the shown status reflects
        // any change made there.
        load_data(mallorderid);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_data(mallorderid);
    }

    /**
     * Runs when the payment countdown started in load_view reaches zero. Closing the order then
     * lets the reload show it as closed.
     */
    @Override
    public void onEnd(CountdownView cv) {
        //订单取消
        close_order();
    }

    /**
     * Builds a POST whose JSON body is the id wrapped by RequestUtils.RequestParam. A parsed
     * MyOrderDetailEntity is passed to doWork, and onFinally ends the refresh animation.
     */
    private void load_data(String mallorderid) {
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/selectOrderDetailByOrderId", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("mallorderid", mallorderid);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<MyOrderDetailEntity>(this, true, MyOrderDetailEntity.class) {
            @Override
            public void doWork(MyOrderDetailEntity bean, String Json) {
                // Stored before rendering so that later button handlers read the same record that
                // the screen shows.
                result = bean.getData();

                // load_view declares Exception. Anything it throws is printed and swallowed, so
                // the screen keeps whatever had already been set before the throw.
                try {
                    load_view(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                // onFinally receives isSuccess, but the spinner is stopped without checking it, so
                // a failed request does not leave the refresh indicator running.
                refreshLayout.finishRefresh(true);
            }
        }, true);
    }

    /**
     * Starts by resetting the parts that only some statuses change: timer row hidden, countdown
     * stopped, order-number block shown, refund block hidden. Without this, a reload after a
     * status change would keep the previous status's timer or refund block.
     */
    private void load_view(MyOrderDetailEntity.DataBean bean) throws Exception {
        setVisibility(R.id.linear_time, false);
        countdownView.stop();//只有待付款时才倒计时
        setVisibility(R.id.fragment_order_number, true);
        setVisibility(R.id.fragment_refund, false);

        // Both values become strings so the status can be matched against string codes below and
        // the payment channel can be searched by substring. A status that matches none of the
        // codes leaves the buttons as they were.
        String orderstatus = "" + bean.getOrderstatus();//订单状态
        String canal = "" + bean.getCanal();//支付方式

        // Channels are tested in the order WX, ZFB, YE and the first substring match wins; a
        // channel with none of them keeps the unknown label.
        String payname = "未知";
        if (canal.contains("WX")) {
            payname = "微信支付";
        } else if (canal.contains("ZFB")) {
            payname = "支付宝支付";
        } else if (canal.contains("YE")) {
            payname = "余额支付";
        }


        setVisibility(R.id.text_address_name, false);
        setText(R.id.text_address_name, bean.getUsername());
        setText(R.id.text_address_phone, bean.getPhone());
        setText(R.id.text_address, bean.getAddress());
        tv_address.setTextColor(getResources().getColor(R.color.c98));
        setText(R.id.goodsName, bean.getGoodsname());
        setText(R.id.goodsItemName, bean.getGoodsitemname());

        setImageURI(R.id.image_order, bean.getPictureurl(), 5);
        double originalPrice = bean.getOriginalorderammount();
        double presentPrice = bean.getPresentorderammount();
        setVisibility(R.id.text_order_gongyi, false);
        setText(R.id.order_price, "￥" + bean.getMallitemprice() + "/"
                + bean.getGoodsitemunit() + "    用量：" + bean.getMallitemnumber() + bean.getGoodsitemunit());
        setText(R.id.text_order_originalorderammount, "￥" + originalPrice);
        // The discount line is the original amount minus the paid amount, computed by
        // DoubleCalculationUtil.sub. For an original of 100.0 and a paid amount of 85.5 it shows a
        // discount of 14.5.
        setText(R.id.text_order_youhui_price, "-￥" + DoubleCalculationUtil.sub(originalPrice, presentPrice));
        setText(R.id.text_order_presentorderammount, "￥" + presentPrice);


        // Height is prepended first and width after it, so width ends up in front. With content
        // "a,b" and both sizes nonzero, the string becomes width, height, a, b, and the split
        // gives four tags.
        String content = bean.getMallItemcontent();
        if (bean.getHeight() != 0) {
            content = "高:" + bean.getHeight() + "," + content;
        }
        if (bean.getWidth() != 0) {
            content = "宽:" + bean.getWidth() + "," + content;
        }
        if (!TextUtils.isEmpty(content)) {
            String[] tagArray = content.split(",");
            // Each tag is a new small text view with the cart tag background. The adapter is set
            // only when there is text to split.
            TagAdapter tagAdapter = new TagAdapter<String>(tagArray) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = new TextView(OrderDetailActivity.this);
                    tv.setTextSize(11);
                    tv.setTextColor(getResources().getColor(R.color.text));
                    tv.setBackgroundResource(R.drawable.share_cart_tv);
                    tv.setText(s);
                    return tv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
        }

        //辅料
        StringBuffer buffer2 = new StringBuffer();
        buffer2.setLength(0);
        // Each accessory item is written as name, number and unit followed by a full-width comma.
        // The accessory line is hidden when the list is empty.
        if (bean.getTechnologyQrList().size() > 0) {
            for (MyOrderDetailEntity.DataBean.TechnologyQrListBean detail : bean.getTechnologyQrList()) {
                buffer2.append(detail.getTechnologyName() + detail.getTechnologyNumber() + detail.getTechnologyUnit() + "，");
            }
            setVisibility(R.id.text_fuliao, true);
            setText(R.id.text_fuliao, "辅料：" + buffer2);
        } else {
            setVisibility(R.id.text_fuliao, false);
        }


        // Order id, creation time and payment method are always listed. Each status branch then
        // appends its own time lines, and the whole text is written into text_order_code at the
        // end.
        StringBuffer buffer = new StringBuffer();
        buffer.append("订单编号：" + bean.getMallorderid() + "\n");
        buffer.append("创建时间：" + bean.getCreatetime() + "\n");
        buffer.append("支付方式：" + payname + "\n");
        // Status codes used by the branches: 0 completed, 3 awaiting receipt, 7 awaiting shipment,
        // 8 awaiting payment, -1 closed, 6 refund under review, 4 refund succeeded. Each branch
        // sets the status title, the icon and the visible buttons with their labels.
        if (TextUtils.equals(orderstatus, "0")) {
            //已完成
            setText(R.id.text_order_detail_statusname, "交易成功");
            setVisibility(R.id.text_order_detail_statusmessage, false);
            setImageResource(R.id.image_order_detail_statu, R.drawable.ic_order_detail_status00);

            buffer.append("付款时间：" + bean.getPaytime() + "\n");
            buffer.append("发货时间：" + bean.getShippingtime() + "\n");
            buffer.append("成交时间：" + bean.getUpdatetime() + "\n");

            setVisibility(R.id.button_status_01, false);
            setVisibility(R.id.button_status_02, false);
            setVisibility(R.id.button_status_03, true);
            setText(R.id.button_status_03, "再次购买");
        } else if (TextUtils.equals(orderstatus, "3")) {
            //待收货
            setText(R.id.text_order_detail_statusname, "等待收货");
            setVisibility(R.id.text_order_detail_statusmessage, false);
            setImageResource(R.id.image_order_detail_statu, R.drawable.ic_order_detail_status03);

            buffer.append("付款时间：" + bean.getPaytime() + "\n");
            buffer.append("发货时间：" + bean.getShippingtime() + "\n");

            setVisibility(R.id.button_status_01, false);
            setVisibility(R.id.button_status_02, true);
            setVisibility(R.id.button_status_03, true);
            setText(R.id.button_status_02, "物流查询");
            setText(R.id.button_status_03, "确认收货");
        } else if (TextUtils.equals(orderstatus, "7")) {
            //待发货
            setText(R.id.text_order_detail_statusname, "等待商家发货");
            setVisibility(R.id.text_order_detail_statusmessage, false);
            setImageResource(R.id.image_order_detail_statu, R.drawable.ic_order_detail_status07);

            buffer.append("付款时间：" + bean.getPaytime() + "\n");

            setVisibility(R.id.button_status_01, false);
            setVisibility(R.id.button_status_02, true);
            setVisibility(R.id.button_status_03, true);
            setText(R.id.button_status_02, "退款");
            setText(R.id.button_status_03, "提醒发货");
        } else if (TextUtils.equals(orderstatus, "8")) {
            //待支付
            setVisibility(R.id.linear_time, true);
            setVisibility(R.id.text_order_detail_statusmessage, false);

            Long mNowTime = System.currentTimeMillis();
            Long mDeadline = DateUtils.dateToStamp(result.getUpdatetime());
            if (mDeadline <= mNowTime) {
                showToast("订单异常");
                onBackPressed();
                return;
            }
            // The countdown runs for the milliseconds left. A deadline 15 minutes ahead gives
            // 900000, and reaching zero calls onEnd.
            countdownView.start(mDeadline - mNowTime);

            setText(R.id.text_order_detail_statusname, "等待付款");
            setImageResource(R.id.image_order_detail_statu, R.drawable.ic_order_detail_status08);

            setVisibility(R.id.button_status_01, true);
            setVisibility(R.id.button_status_02, true);
            setVisibility(R.id.button_status_03, true);
            setText(R.id.button_status_01, "取消订单");
            setText(R.id.button_status_02, "修改地址");
            setText(R.id.button_status_03, "付款");
        } else if (TextUtils.equals(orderstatus, "-1")) {
            //订单关闭
            setText(R.id.text_order_detail_statusname, "交易关闭");
            setVisibility(R.id.text_order_detail_statusmessage, false);
            setImageResource(R.id.image_order_detail_statu, R.drawable.ic_order_detail_status_close);

            buffer.append("关闭时间：" + bean.getUpdatetime() + "\n");

            setVisibility(R.id.button_status_01, false);
            setVisibility(R.id.button_status_02, false);
            setVisibility(R.id.button_status_03, true);
            setText(R.id.button_status_03, "再次购买");
        } else if (TextUtils.equals(orderstatus, "6")) {
            //退款中
            setText(R.id.text_order_detail_statusname, "商家审核中");
            // The refund-review state swaps the order-number block for the refund block and fills
            // it with the refund remark, the paid amount and the refund cause.
            setVisibility(R.id.text_order_detail_statusmessage, true);
            setText(R.id.text_order_detail_statusmessage, "商家审核中,请耐心等待");
            setVisibility(R.id.image_order_detail_statu, false);

            setVisibility(R.id.fragment_order_number, false);
            setVisibility(R.id.fragment_refund, true);
            setText(R.id.text_reason_content, bean.getRefundremark());
            setText(R.id.text_refund_price, "" + bean.getPresentorderammount());
            setText(R.id.edit_order_content, bean.getRefundcause());


            buffer.append("申请时间：" + bean.getUpdatetime() + "\n");

            setVisibility(R.id.button_status_01, false);
            setVisibility(R.id.button_status_02, true);
            setVisibility(R.id.button_status_03, true);
            setText(R.id.button_status_02, "撤销退款");
            setText(R.id.button_status_03, "继续等待");
        } else if (TextUtils.equals(orderstatus, "4")) {
            //退款成功
            setText(R.id.text_order_detail_statusname, "退款成功");
            setVisibility(R.id.text_order_detail_statusmessage, true);
            setText(R.id.text_order_detail_statusmessage, bean.getUpdatetime() + "   " + "成功退款");
            setVisibility(R.id.image_order_detail_statu, false);

            // The address row is hidden, and the address text view is reused to carry the refunded
            // amount.
            setVisibility(R.id.linear_address, false);
            setVisibility(R.id.fragment_order_number, false);
            setVisibility(R.id.fragment_refund, true);
            setText(R.id.text_address, "退款金额：￥" + bean.getPresentorderammount());

            buffer.append("申请时间：" + bean.getUpdatetime() + "\n");
            buffer.append("退款原因：" + bean.getOrdercontent() + "\n");

            setVisibility(R.id.button_status_01, false);
            setVisibility(R.id.button_status_02, false);
            setVisibility(R.id.button_status_03, true);
            setText(R.id.button_status_03, "确认");
        }
        setText(R.id.text_order_code, buffer.toString());
    }

    /**
     * The action depends on the label text of the tapped button, read through its id. A label
     * changed in load_view must be changed here too, or its branch no longer matches.
     */
    @OnClick({R.id.button_status_01, R.id.button_status_02, R.id.button_status_03})
    public void OnClick(View view) {
        // One bundle serves every branch. Each navigating branch clears it before adding its own
        // extras.
        Bundle bundle = new Bundle();
        CharSequence button_msg = ((TextView) findViewById(view.getId())).getText();
        if (TextUtils.equals(button_msg, "再次购买")) {
            bundle.clear();

        } else if (TextUtils.equals(button_msg, "物流查询")) {
            bundle.clear();
            // The logistics screen gets the tracking number, the carrier code and name, and the
            // item image and name from the loaded record.
            bundle.putString("logisticCode", result.getShippingid());
            bundle.putString("shipperCode", result.getShippingcompany());
            bundle.putString("shipperName", result.getShippingcompanyname());
            bundle.putString("logistics_img", result.getPictureurl());
            bundle.putString("logistics_name", result.getGoodsitemname());
            startActivity(LogisticsActivity.class, bundle);
        } else if (TextUtils.equals(button_msg, "确认收货")) {
            // Confirming receipt needs a second step: the first dialog button only dismisses it,
            // and the second calls End_order and then dismisses.
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.content("是否确认收货？").btnText("取消", "确定").show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    //确认收货
                    End_order();
                    dialog.dismiss();
                }
            });
        } else if (TextUtils.equals(button_msg, "退款")) {
            bundle.clear();
            bundle.putString("mallorderid", "" + result.getMallorderid());
            startActivity(RefundActivity.class, bundle);
        } else if (TextUtils.equals(button_msg, "提醒发货")) {
            Remindshipping_order();
        } else if (TextUtils.equals(button_msg, "取消订单")) {
            // Cancelling uses the same two-button confirmation, and only the second button runs
            // close_order.
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.content("确定要取消该订单吗？").btnText("取消", "确定").show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    //取消订单
                    close_order();
                    dialog.dismiss();
                }
            });
        } else if (TextUtils.equals(button_msg, "修改地址")) {
            bundle.clear();
            bundle.putString("mallOrderIdWx", result.getMallorderidwx());
            startActivity(UpdateOrderAddressActivity.class, bundle);
        } else if (TextUtils.equals(button_msg, "付款")) {
            bundle.clear();
            try {
                bundle.putString("mallOrderIdWx", result.getMallorderidwx());
                bundle.putString("addId", "");
                bundle.putLong("deadline", DateUtils.dateToStamp(result.getUpdatetime()));
                bundle.putString("allPrice", "" + result.getPresentorderammount());
                startActivity(PayActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(button_msg, "撤销退款")) {
            order_rerefund();
        }
    }


    /**
     * Reached from the cancel dialog and from the countdown end. Unlike the other order requests,
     * it sends the external order id from result as outTradeNo instead of mallorderid. It shows
     * the server message and then reloads the order.
     */
    private void close_order() {//取消订单
        mRequest = NoHttp.createStringRequest("https://mall.example/app/pay/closeOrder", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("outTradeNo", result.getMallorderidwx());
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity bean, String Json) {
                ToastUtil.showToast(bean.getMsg());
                load_data(mallorderid);
            }
        }, true);
    }

    /**
     * Marks the order as received by its mallorderid, shows the server message, and reloads so the
     * screen moves to the completed state.
     */
    private void End_order() {//完成订单
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/updateOrderStatusEnd", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("mallorderid", mallorderid);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity bean, String Json) {
                ToastUtil.showToast(bean.getMsg());
                load_data(mallorderid);
            }
        }, true);
    }

    /**
     * Asks for a shipping reminder for the order, shows the server message, and reloads so the
     * status and buttons are redrawn.
     */
    private void Remindshipping_order() {
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/remindshipping", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("mallorderid", mallorderid);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity bean, String Json) {
                ToastUtil.showToast(bean.getMsg());
                load_data(mallorderid);
            }
        }, true);
    }

    /**
     * Withdraws the pending refund for the order, shows the server message, and reloads so the
     * screen leaves the refund-review layout if the status changed.
     */
    private void order_rerefund() {//撤销退款
        mRequest = NoHttp.createStringRequest("https://mall.example/app/qmoCtr/rerefund", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("mallorderid", mallorderid);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity bean, String Json) {
                ToastUtil.showToast(bean.getMsg());
                load_data(mallorderid);
            }
        }, true);
    }
}
