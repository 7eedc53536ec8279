/*
 * Lists a designer's account entries with a signed amount, the name and the creation time.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.DesignerRecordEntity;
import com.mall.smzj.R;

import java.util.List;

/**
 * Describe:设计师流水适配器
 */
public class DesignerRecordAdapter extends BaseQuickAdapter<DesignerRecordEntity.DataBean.ListBean, BaseMyViewHolder> {

    public DesignerRecordAdapter(List data) {
        super(R.layout.item_designer_record, data);
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final DesignerRecordEntity.DataBean.ListBean bean) {
        // An amount whose text contains "-" anywhere is shown unchanged in the nav color; any
        // other gets a "+" prefix in red, e.g. "-50" stays "-50" and "50" becomes "+50".
        if (bean.getMoney().contains("-")){
            holder.setText(R.id.text_money,""+bean.getMoney())
                    .setTextColor(R.id.text_money,mContext.getResources().getColor(R.color.qbb_nav));
        }else {
            holder.setText(R.id.text_money,"+"+bean.getMoney())
                    .setTextColor(R.id.text_money,mContext.getResources().getColor(R.color.price_red));
        }
        holder.setText(R.id.text_name,bean.getDesigner_name())
                .setText(R.id.text_time,""+bean.getCreated_time());
    }
}
