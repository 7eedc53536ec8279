/*
 * Shows a user's coupons: price text by coupon type, name, scope, validity period, and a look
 * chosen by claim status. The claim button does not act itself; it posts a ClickEntity with code 2
 * on the default EventBus for whatever subscriber is listening.
 */
package com.mall.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.ClickEntity;
import com.mall.model.CouponEntity;
import com.mall.smzj.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 优惠券适配器
 */
public class CouponAdapter extends BaseQuickAdapter<CouponEntity.DataBean, BaseMyViewHolder> {
    private Context context;
    public CouponAdapter(List data, Context context) {
        super(R.layout.item_my_coupon, data);
        this.context = context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseMyViewHolder holder, CouponEntity.DataBean dataBean) {
        // Type 1 is an amount off, shown as "￥linkrule" with a spend-over-beyond rule; type 2 is a
        // discount, shown as "discount折" with a limit; type 0 or any other value sets neither
        // price text.
        switch (dataBean.getType()){
            case 0:
                break;
            case 1:
                holder.setText(R.id.text_coupon_price_name,"￥"+dataBean.getLinkrule())
                        .setText(R.id.text_coupon_price_message,"满"+dataBean.getBeyond()+"元可用");
                break;
            case 2:
                holder.setText(R.id.text_coupon_price_name,dataBean.getDiscount()+"折")
                        .setText(R.id.text_coupon_price_message,"限"+dataBean.getLimit()+"元内可用");
                break;
        }
        // "全场通用" appears only when goodsid is 0; otherwise the scope message is empty.
        holder.setText(R.id.text_coupon_title,""+dataBean.getName()+"")
                .setText(R.id.text_coupon_message, TextUtils.equals(dataBean.getGoodsid()+"","0")?"全场通用":"")
                .setText(R.id.text_coupon_time,dataBean.getStarttime()+"至"+dataBean.getEndtime());

        // Status 0 shows the claim button on the theme color, 1 hides it on the claimed color, 2
        // hides it and shows the expired stamp; other values change none of these.
        switch (dataBean.getStatus()){
            case 0: //未领取
                holder.setBackgroundRes(R.id.linear_coupon_left_bac,R.color.zhutise)
                        .setGone(R.id.text_get_coupon,true)
                        .setGone(R.id.coupon_image,false);
                break;
            case 1:  //已领取
                holder.setBackgroundRes(R.id.linear_coupon_left_bac,R.color.coupon_get)
                        .setGone(R.id.text_get_coupon,false)
                        .setGone(R.id.coupon_image,false);
                break;
            case 2: //已过期
                holder.setBackgroundRes(R.id.linear_coupon_left_bac,R.color.cD5)
                        .setGone(R.id.text_get_coupon,false)
                        .setGone(R.id.coupon_image,true)
                        .setImageResource(R.id.coupon_image,R.drawable.ic_coupon_guoqi);
                break;
        }
        holder.getView(R.id.text_get_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEntity(2));
            }
        });
    }
}
