/*
 * Binds after-sale order rows into item_order_aftersale. Each row gets a rounded picture, the
 * goods and item names, the refund amount and an optional customisation marker. It also gets a
 * status label and message chosen by matching the numeric order status as text. Rows use
 * BaseMyViewHolder helpers, including its radius image overload.
 */
package com.mall.Adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.OrderListEntity;
import com.mall.smzj.R;

import java.util.List;

public class AftersaleAdapter extends BaseQuickAdapter<OrderListEntity.DataBean.RowsBean, BaseMyViewHolder> {

    public AftersaleAdapter(List<OrderListEntity.DataBean.RowsBean> orderList) {
        super(R.layout.item_order_aftersale, orderList);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, OrderListEntity.DataBean.RowsBean item) {
        // The radius overload of BaseMyViewHolder.setImageURI is called with 4. order_dingzhi is
        // shown only when the item's mall item content is non-empty, since setGone(id, true) makes
        // the view visible.
        holder.setImageURI(R.id.image_order, item.getPictureurl(), 4)
                .setText(R.id.goodsName, item.getGoodsname())
                .setText(R.id.goodsItemName, item.getGoodsitemname())
                .setText(R.id.order_price, "退款：￥" + item.getPresentorderammount())
                .setGone(R.id.order_dingzhi, !TextUtils.isEmpty(item.getMallItemcontent()));
        // The status is turned into a string so each branch compares text; for example, -1 becomes
        // "-1" and shows a closed order with the refund completed. A code with no branch, such as
        // 1, sets neither status text view in this call.
        String status = item.getOrderstatus() + "";
        if (TextUtils.equals("-2", status)) {
            holder.setText(R.id.text_order_status, "退款失败")
                    .setText(R.id.text_aftersale_message, "联系客服处理");
        } else if (TextUtils.equals("-1", status)) {
            holder.setText(R.id.text_order_status, "关闭订单")
                    .setText(R.id.text_aftersale_message, "退款已完成");
        } else if (TextUtils.equals("0", status)) {
            holder.setText(R.id.text_order_status, "已签收")
                    .setText(R.id.text_aftersale_message, "");
        } else if (TextUtils.equals("2", status)) {
            holder.setText(R.id.text_order_status, "申请失败")
                    .setText(R.id.text_aftersale_message, "联系客服处理");
        } else if (TextUtils.equals("3", status)) {
            holder.setText(R.id.text_order_status, "未签收")
                    .setText(R.id.text_aftersale_message, "");
        } else if (TextUtils.equals("4", status)) {
            // The message repeats the refund amount, so 30.0 gives "已退款成功30.0元", since a double
            // prints with at least one decimal digit.
            double presentorderammount = item.getPresentorderammount();//已退款金额
            holder.setText(R.id.text_order_status, "退款成功")
                    .setText(R.id.text_aftersale_message, "已退款成功" + presentorderammount + "元");
        } else if (TextUtils.equals("5", status)) {
            // Statuses 5 and 6 show the same label and message.
            holder.setText(R.id.text_order_status, "审核中")
                    .setText(R.id.text_aftersale_message, "商家审核中");
        } else if (TextUtils.equals("6", status)) {
            holder.setText(R.id.text_order_status, "审核中")
                    .setText(R.id.text_aftersale_message, "商家审核中");
        } else if (TextUtils.equals("7", status)) {
            holder.setText(R.id.text_order_status, "待发货")
                    .setText(R.id.text_aftersale_message, "");
        } else if (TextUtils.equals("8", status)) {
            holder.setText(R.id.text_order_status, "待支付")
                    .setText(R.id.text_aftersale_message, "");
        } else if (TextUtils.equals("9", status)) {
            holder.setText(R.id.text_order_status, "信息待完善")
                    .setText(R.id.text_aftersale_message, "");
        }
    }
}
