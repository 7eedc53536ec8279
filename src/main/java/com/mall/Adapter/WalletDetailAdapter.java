/*
 * Binds balance-detail rows: the amount is signed and colored, then the remark, time and order
 * number are set, and the order-number line is shown only when the entry's isShow flag is true.
 */
package com.mall.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.walletDetailEntity;
import com.mall.smzj.R;

import java.util.List;

/**
 * 余额明细，点击一行展开/收起订单号
 */
public class WalletDetailAdapter extends BaseQuickAdapter<walletDetailEntity.DataBean, BaseMyViewHolder> {
    /**
     * Kept only to resolve the two color resources in convert.
     */
    private Context context;

    public WalletDetailAdapter(Context context, List data) {
        super(R.layout.item_wallet_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseMyViewHolder holder, walletDetailEntity.DataBean bean) {
        // The sign picks the style: "-12.50" is shown unchanged in qbb_nav, while "12.50" becomes
        // "+12.50" in price_red. getMoney must not be null, because contains is called on it.
        if (bean.getMoney().contains("-")) {
            holder.setText(R.id.text_money, "" + bean.getMoney())
                    .setTextColor(R.id.text_money, context.getResources().getColor(R.color.qbb_nav));
        } else {
            holder.setText(R.id.text_money, "+" + bean.getMoney())
                    .setTextColor(R.id.text_money, context.getResources().getColor(R.color.price_red));
        }
        holder.setText(R.id.text_name, bean.getRemark())
                .setText(R.id.text_time, "" + bean.getCreatetime())
                .setText(R.id.text_order_number, "订单号：" + bean.getMallorderidwx())
                .setGone(R.id.text_order_number, bean.isShow());
    }
}
