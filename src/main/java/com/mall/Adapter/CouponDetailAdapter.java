/*
 * Lists the coupons on a coupon detail page, formatting price text by type as the coupon list
 * does, and forwards claim-button presses with the coupon id to the OnCouponClickListener set via
 * setOnItemCheckListener.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.CouponDetailEntity;
import com.mall.smzj.R;

import java.util.List;

/**
 * Describe:优惠券详情适配器
 */
public class CouponDetailAdapter extends BaseQuickAdapter<CouponDetailEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private Context context;
    private OnCouponClickListener listener;

    public CouponDetailAdapter(List data, Context context) {
        super(R.layout.item_my_coupon_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseMyViewHolder holder, final CouponDetailEntity.DataBean.RowsBean dataBean) {
        switch (dataBean.getType()) {
            case 0:
                break;
            case 1:
                holder.setText(R.id.text_coupon_price_name, "￥" + dataBean.getLinkrule())
                        .setText(R.id.text_coupon_price_message, "满" + dataBean.getBeyond() + "元可用");
                break;
            case 2:
                holder.setText(R.id.text_coupon_price_name, dataBean.getDiscount() + "折")
                        .setText(R.id.text_coupon_price_message, "限" + dataBean.getLimit() + "元内可用");
                break;
        }
        // The claim button is visible while usercount is non-negative and below userper, e.g.
        // userper 3 with usercount 1 shows it and usercount 3 hides it. A usercount of 0 keeps the
        // stamp image gone on the theme background; any other count shows the stamp on the claimed
        // color.
        holder.setText(R.id.text_coupon_title, "" + dataBean.getName() + "")
                .setText(R.id.text_coupon_message, TextUtils.equals(dataBean.getGoodsid(), "0") ? "全场通用" : "")
                .setText(R.id.text_coupon_time, dataBean.getStarttime() + "至" + dataBean.getEndtime())
                .setGone(R.id.text_get_coupon, (dataBean.getUsercount() >= 0 && dataBean.getUserper() > dataBean.getUsercount()))
                .setGone(R.id.coupon_image, (dataBean.getUsercount() == 0) ? false : true)
                .setBackgroundRes(R.id.linear_coupon_left_bac, (dataBean.getUsercount() == 0) ? R.color.zhutise : R.color.coupon_get);
        holder.getView(R.id.text_get_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击了按钮", "-----------");
                // Sends the coupon id as text to the registered listener.
                listener.onCouponListener(dataBean.getDiscountcouponid() + "");
            }
        });
    }

    public void setOnItemCheckListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the coupon whose claim button was pressed.
     */
    public interface OnCouponClickListener {
        void onCouponListener(String discountcouponid);
    }
}
