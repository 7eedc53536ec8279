/*
 * Binds each order row: product, unit price and quantity, total and coupon discount, customization
 * tags, accessory text, and a status label with up to three action buttons whose labels depend on
 * the order status. Each button gets a MyClick listener that keeps the label the button had when
 * the row was bound, and on click it uses that label to open another screen, show a confirm dialog
 * or send a POST request. When a cancel or confirm-receipt request succeeds, the new status is
 * written into the row's entity and notifyItemChanged rebinds the row with the matching buttons.
 * Every request goes through CallServer using the request held in MyClick's mRequest field.
 */
package com.mall.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.mall.model.ClickEntity;
import com.mall.model.CountPriceEntity;
import com.mall.model.OrderListEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Address.UpdateOrderAddressActivity;
import com.mall.smzj.MainActivity;
import com.mall.smzj.Order.LogisticsActivity;
import com.mall.smzj.Order.OrderDetailActivity;
import com.mall.smzj.Order.PayActivity;
import com.mall.smzj.Order.PlayOrderdialog;
import com.mall.smzj.Order.RefundActivity;
import com.mall.smzj.R;
import com.mall.utils.ActivityStack;
import com.mall.utils.DateUtils;
import com.mall.utils.DoubleCalculationUtil;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends BaseQuickAdapter<OrderListEntity.DataBean.RowsBean, BaseMyViewHolder> {
    /**
     * Only the two-argument constructor sets this; it is used to build tag views, dialogs,
     * requests and new screens.
     */
    private Activity context;

    /**
     * One buffer shared by all rows for the accessory text; convert clears it before each use so
     * one row's text does not carry into the next.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    public OrderListAdapter() {
        super(R.layout.item_order_list);
    }

    public OrderListAdapter(Activity context, List data) {
        super(R.layout.item_order_list, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, OrderListEntity.DataBean.RowsBean dataBean) {
        final double originalorderammount = dataBean.getOriginalorderammount();//总价
        final double presentorderammount = dataBean.getPresentorderammount();//优惠后金额
        final int orderstatus = dataBean.getOrderstatus();//3待收货，7待发货，0已完成，8待付款，-1已关闭
        final String mallorderId = dataBean.getMallorderid() + "";
        final String mallorderIdWx = dataBean.getMallorderidwx() + "";

        // The discount shown is the original total minus the discounted total via
        // DoubleCalculationUtil.sub, e.g. 100.0 and 85.5 show 14.5.
        holder.setImageURI(R.id.image_order, dataBean.getPictureurl(), 5)
                .setText(R.id.goodsName, dataBean.getGoodsname())//产品型号
                .setText(R.id.goodsItemName, dataBean.getGoodsitemname())//产品名称
                .setText(R.id.order_price, "￥" + dataBean.getMallitemprice() + "/" + dataBean.getGoodsitemunit() + "    数量：" + dataBean.getMallitemnumber() + dataBean.getGoodsitemunit())
                .setText(R.id.text_price_2, "总价：￥" + originalorderammount + "    优惠：￥" + DoubleCalculationUtil.sub(originalorderammount, presentorderammount))//没使用优惠券前的总价
                .setText(R.id.text_all_price, "￥" + presentorderammount)//使用优惠劵后的价格
                .setGone(R.id.order_dingzhi, !TextUtils.isEmpty(dataBean.getMallItemcontent()));//是否有定制内容

        TagFlowLayout tagFlowLayout = holder.getView(R.id.tagflow_cart);//定制内容标签
        String name = dataBean.getMallItemcontent();
        // Height is prepended first and width after it, so width becomes the first tag; e.g.
        // height 200, width 100 and content "A,B" give "宽：100,高：200,A,B", four tags.
        if (dataBean.getHeight() != 0)
            name = "高：" + dataBean.getHeight() + "," + name;
        if (dataBean.getWidth() != 0)
            name = "宽：" + dataBean.getWidth() + "," + name;
        if (!TextUtils.isEmpty(name)) {
            // split drops trailing empty pieces, so empty content with height 200 gives "高：200,"
            // and a single tag.
            final String[] arrTag = name.split(",");
            tagFlowLayout.setAdapter(new TagAdapter<String>(arrTag) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = new TextView(context);
                    tv.setTextSize(11);
                    tv.setTextColor(context.getResources().getColor(R.color.text));
                    tv.setBackgroundResource(R.drawable.share_cart_tv);
                    tv.setText(s);
                    return tv;
                }
            });
        }

        //辅料信息
        stringBuffer.setLength(0);
        // Each entry appends name, number and unit plus a full-width comma, e.g. two entries give
        // "A2m，B1个，"; with no entries the accessory line is hidden.
        if (dataBean.getTechnologyQrList().size() > 0) {
            for (OrderListEntity.DataBean.RowsBean.TechnologyQrListBean technologyQrListBean : dataBean.getTechnologyQrList()) {
                stringBuffer.append(technologyQrListBean.getTechnologyName() + technologyQrListBean.getTechnologyNumber() + technologyQrListBean.getTechnologyUnit() + "，");
            }
            holder.setVisibility(R.id.text_fuliao, true)
                    .setText(R.id.text_fuliao, "辅料：" + stringBuffer);
        } else {
            holder.setVisibility(R.id.text_fuliao, false);
        }
        // Each of the codes 0, 3, 7, 8 and -1 sets the status label and the visible buttons; the
        // button texts written here are the exact strings MyClick.onClick compares against, so
        // both must change together.
        if (orderstatus == 0) {
            holder.setText(R.id.text_order_status, "已完成")//订单状态
                    .setVisible(R.id.button_status_01, false)
                    .setVisible(R.id.button_status_02, false)
                    .setVisible(R.id.button_status_03, true)//三个订单操作按钮显示
                    .setText(R.id.button_status_03, "再次购买");//三个订单操作按钮文字
        } else if (3 == orderstatus) {
            holder.setText(R.id.text_order_status, "待收货")//订单状态
                    .setVisible(R.id.button_status_01, false)
                    .setVisible(R.id.button_status_02, true)
                    .setVisible(R.id.button_status_03, true)//三个订单操作按钮显示
                    .setText(R.id.button_status_02, "物流查询")
                    .setText(R.id.button_status_03, "确认收货");//三个订单操作按钮文字
        } else if (7 == orderstatus) {
            holder.setText(R.id.text_order_status, "待发货")
                    .setVisible(R.id.button_status_01, false)
                    .setVisible(R.id.button_status_02, true)
                    .setVisible(R.id.button_status_03, true)//三个订单操作按钮显示
                    .setText(R.id.button_status_02, "退款")
                    .setText(R.id.button_status_03, "提醒发货");
        } else if (8 == orderstatus) {
            holder.setText(R.id.text_order_status, "待付款")
                    .setVisible(R.id.button_status_01, true)
                    .setVisible(R.id.button_status_02, true)
                    .setVisible(R.id.button_status_03, true)//三个订单操作按钮显示
                    .setText(R.id.button_status_01, "取消订单")
                    .setText(R.id.button_status_02, "修改地址")
                    .setText(R.id.button_status_03, "付款");
        } else if (-1 == orderstatus) {
            holder.setText(R.id.text_order_status, "交易关闭")
                    .setVisible(R.id.button_status_01, false)
                    .setVisible(R.id.button_status_02, false)
                    .setVisible(R.id.button_status_03, true)
                    .setText(R.id.button_status_03, "再次购买");
        }

        // Tapping the row body opens the order details keyed by the plain order id, not the Wx id.
        holder.setOnClickListener(R.id.linear_order_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mallorderid", mallorderId);
                holder.startActivity(context, OrderDetailActivity.class, bundle);
            }
        });

        // These listeners are created after the status branches so each one captures the label
        // just set; the adapter position is also taken now, at bind time, and is later used to
        // refresh this row.
        holder.setOnClickListener(R.id.button_status_01, new MyClick(holder, dataBean, mallorderIdWx, ((Button) holder.getView(R.id.button_status_01)).getText(), holder.getAdapterPosition()));
        holder.setOnClickListener(R.id.button_status_02, new MyClick(holder, dataBean, mallorderIdWx, ((Button) holder.getView(R.id.button_status_02)).getText(), holder.getAdapterPosition()));
        holder.setOnClickListener(R.id.button_status_03, new MyClick(holder, dataBean, mallorderIdWx, ((Button) holder.getView(R.id.button_status_03)).getText(), holder.getAdapterPosition()));
    }

    /**
     * Per-button handler holding the row's holder, its entity, the Wx order id, the button label
     * and the bind-time position; onClick chooses the action only from the label.
     */
    class MyClick implements View.OnClickListener {
        private BaseMyViewHolder holder;
        private OrderListEntity.DataBean.RowsBean dataBean;
        private int click_pos;
        private CharSequence text;
        /**
         * Each request method reassigns this just before calling getRequest, so getRequest sends
         * the request built most recently.
         */
        private Request<String> mRequest;
        private String orderId;

        public MyClick(BaseMyViewHolder holder, OrderListEntity.DataBean.RowsBean dataBean, String mallorderIdWx, CharSequence text, int position) {
            this.holder = holder;
            this.dataBean = dataBean;
            this.click_pos = position;
            this.text = text;
            this.orderId = mallorderIdWx;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            // Buy again: posts ClickEntity(2) on the EventBus, then asks ActivityStack to pop
            // every activity except MainActivity.
            if (TextUtils.equals(text, "再次购买")) {
                EventBus.getDefault().post(new ClickEntity(2));
                ActivityStack.popAllActivityExcept(MainActivity.class);
            } else if (TextUtils.equals(text, "物流查询")) {
                bundle.clear();
                bundle.putString("logisticCode", dataBean.getShippingid());
                bundle.putString("shipperCode", dataBean.getShippingcompany());
                bundle.putString("shipperName", dataBean.getShippingcompanyname());
                bundle.putString("logistics_img", dataBean.getPictureurl());
                bundle.putString("logistics_name", dataBean.getGoodsitemname());
                holder.startActivity(context, LogisticsActivity.class, bundle);
            } else if (TextUtils.equals(text, "确认收货")) {
                final MaterialDialog dialog = new MaterialDialog(context);
                dialog.content("是否确定收货？").btnText("取消", "确定").show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                End_order(orderId, click_pos);
                                dialog.dismiss();
                            }
                        });
            } else if (TextUtils.equals(text, "退款")) {
                bundle.clear();
                bundle.putString("mallorderid", dataBean.getMallorderid() + "");
                holder.startActivity(context, RefundActivity.class, bundle);
            } else if (TextUtils.equals(text, "提醒发货")) {
                Remindshipping_order(dataBean.getMallorderid() + "", click_pos);
            } else if (TextUtils.equals(text, "取消订单")) {
                final MaterialDialog dialog = new MaterialDialog(context);
                dialog.content("确定要取消该订单吗？").btnText("取消", "确定").show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                close_order(dataBean.getMallorderidwx(), click_pos);
                                dialog.dismiss();
                            }
                        });
            } else if (TextUtils.equals(text, "修改地址")) {
                bundle.clear();
                bundle.putString("mallOrderIdWx", orderId);
                holder.startActivity(context, UpdateOrderAddressActivity.class, bundle);
            } else if (TextUtils.equals(text, "付款")) {
                countprice_order(dataBean.getMallorderidwx());
            }
        }

        /**
         * Requests the order total for the Wx id. When the response lists more than one
         * MallItemQbb entry, a PlayOrderdialog is shown and payment starts only when the dialog is
         * clicked; otherwise PayActivity opens at once. In both cases the response's
         * discountamount is the price.
         */
        private void countprice_order(String mallOrderIdWx) {
            mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/countAllOrderDc", HttpIp.POST);//请求地址
            Map<String, Object> map = new HashMap<>();
            map.put("mallorderidwx", mallOrderIdWx);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
            getRequest(new CustomHttpListener<CountPriceEntity>(context, true, CountPriceEntity.class) {
                @Override
                public void doWork(final CountPriceEntity result, String response) {
                    if (result.getData().getMallItemQbb().size() > 1) {
                        PlayOrderdialog orderdialog = new PlayOrderdialog(result, "1");
                        orderdialog.show(context.getFragmentManager(), "countprice");
                        orderdialog.setOnPlayOrderClickListener(new PlayOrderdialog.OnPlayOrderClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                double discountamount = result.getData().getDiscountamount();
                                go_pay(discountamount);
                            }
                        });

                    } else {
                        go_pay(result.getData().getDiscountamount());
                    }
                }

                // Opens PayActivity with the Wx id, an empty addId, the price as text and a
                // deadline made by converting the entity's updatetime with DateUtils.dateToStamp;
                // if any step throws, the stack trace is printed and PayActivity is not started.
                private void go_pay(double allPrice) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("mallOrderIdWx", dataBean.getMallorderidwx());
                        bundle.putString("addId", "");
                        bundle.putLong("deadline", DateUtils.dateToStamp(dataBean.getUpdatetime()));//截止时间
                        bundle.putString("allPrice", allPrice + "");
                        holder.startActivity(context, PayActivity.class, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, true);
        }

        /**
         * 取消订单
         */
        private void close_order(String mallorderidwx, final int position) {
            // The Wx id goes under outTradeNo; on success the status becomes -1, so the rebind
            // shows the closed state with only the buy-again button.
            mRequest = NoHttp.createStringRequest("https://mall.example/api/pay/closeOrder", HttpIp.POST);//请求地址
            Map<String, Object> map = new HashMap<>();
            map.put("outTradeNo", mallorderidwx);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
            getRequest(new CustomHttpListener<RequestEntity>(context, true, RequestEntity.class) {
                @Override
                public void doWork(RequestEntity result, String response) {
                    ToastUtil.showToast(result.getMsg());
                    dataBean.setOrderstatus(-1);
                    notifyItemChanged(position);
                }
            }, true);
        }

        /**
         * 确认收货
         */
        private void End_order(String mallOrderIdWx, final int position) {
            // The given id is sent under the key mallorderid; on success status 0 is stored and
            // the row rebinds as completed.
            mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/updateOrderStatusEnd", HttpIp.POST);//请求地址
            Map<String, Object> map = new HashMap<>();
            map.put("mallorderid", mallOrderIdWx);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
            getRequest(new CustomHttpListener<RequestEntity>(context, true, RequestEntity.class) {
                @Override
                public void doWork(RequestEntity result, String response) {
                    ToastUtil.showToast(result.getMsg());
                    dataBean.setOrderstatus(0);
                    notifyItemChanged(position);
                }
            }, true);
        }

        /**
         * 提醒发货
         */
        private void Remindshipping_order(String mallorderid, int position) {
            // On success this only shows the server's message and leaves the order status
            // unchanged.
            mRequest = NoHttp.createStringRequest("https://mall.example/api/qmoCtr/remindshipping", HttpIp.POST);//请求地址
            Map<String, Object> map = new HashMap<>();
            map.put("mallorderid", mallorderid);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
            getRequest(new CustomHttpListener<RequestEntity>(context, true, RequestEntity.class) {
                @Override
                public void doWork(RequestEntity result, String response) {
                    ToastUtil.showToast(result.getMsg());
                }
            }, true);
        }

        /**
         * Queues mRequest with CallServer together with the listener and the loading flag, so
         * callers must assign mRequest first.
         */
        public <T> void getRequest(CustomHttpListener<T> listener, boolean isLoading) {
            CallServer.getRequestInstance().add(context, mRequest, listener, isLoading);
        }
    }

}
