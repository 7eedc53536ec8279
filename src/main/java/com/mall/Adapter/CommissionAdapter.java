/*
 * Lists commission records, each with the invitee name as title, the mall order id, the update
 * time and the commission amount prefixed with ￥. The payment-type icon is always hidden.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.CommissionListEntity;
import com.mall.smzj.R;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<CommissionListEntity.DataBean.RowsBean, BaseMyViewHolder> {

    public CommissionAdapter(List data) {
        super(R.layout.item_commission_list,data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, CommissionListEntity.DataBean.RowsBean rowsBean) {
        // The order id is concatenated with "" so it is passed as a String.
        holder.setVisibility(R.id.image_pay_type,false)
                .setText(R.id.text_commission_title,rowsBean.getInviteesname())
                .setText(R.id.text_commission_number,rowsBean.getMallorderid()+"")
                .setText(R.id.text_commission_time,rowsBean.getUpdatetime())
                .setText(R.id.text_commission_price,"￥"+rowsBean.getComission());
    }

}
