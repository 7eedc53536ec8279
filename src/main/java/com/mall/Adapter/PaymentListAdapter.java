/*
 * Binds each withdrawal record: the order number, time and amount, plus a title and icon chosen
 * from the record's canal code.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.PaymentListEntity;
import com.mall.smzj.R;

import java.util.List;

public class PaymentListAdapter extends BaseQuickAdapter<PaymentListEntity.DataBean.RowsBean, BaseMyViewHolder> {
    public PaymentListAdapter(List data) {
        super(R.layout.item_commission_list, data);
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, PaymentListEntity.DataBean.RowsBean entity) {
        holder.setText(R.id.text_commission_number, "提现订单号：" + entity.getRechargingorderid())
                .setText(R.id.text_commission_time, "提现时间：" + entity.getCreatetime())
                .setText(R.id.text_commission_price, "￥" + entity.getTotalamount());
        String canal = entity.getCanal();
        //渠道   YE 余额    ZFB 支付宝   WXYE 佣金提现到微信
        if (canal.contains("YE") && !canal.contains("WX")) {
            holder.setVisibility(R.id.image_pay_type, true).setImageResource(R.id.image_pay_type, R.drawable.ic_wallet_balance)
                    .setText(R.id.text_commission_title, "佣金提现到-余额");
        } else if (canal.contains("WXYE")) {
            holder.setVisibility(R.id.image_pay_type, true).setImageResource(R.id.image_pay_type, R.drawable.ic_pay_wx)
                    .setText(R.id.text_commission_title, "佣金提现到-微信");
        } else if (canal.contains("ZFB")) {
            holder.setVisibility(R.id.image_pay_type, true).setImageResource(R.id.image_pay_type, R.drawable.ic_pay_zfb)
                    .setText(R.id.text_commission_title, "佣金提现到-支付宝");
        } else {
            // Any other code hides the icon and shows 未知 (unknown).
            holder.setVisibility(R.id.image_pay_type, false).setText(R.id.text_commission_title, "未知");
        }
    }

}
