/*
 * Binds each designer entry to a row showing the avatar, name, description and a price prefixed
 * with "￥ "; no click handling is set here.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.DesignerEntity;
import com.mall.smzj.R;

import java.util.List;

/**
 * Describe:设计师适配器
 */
public class DesignerAdapter extends BaseQuickAdapter<DesignerEntity.DataBean.ListBean, BaseMyViewHolder> {

    public DesignerAdapter(List data) {
        super(R.layout.item_designer, data);
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final DesignerEntity.DataBean.ListBean bean) {

        holder.setImageURI(R.id.image_designer,bean.getHead())
                .setText(R.id.text_name,bean.getName())
                .setText(R.id.text_msg,""+bean.getExplain())
                .setText(R.id.text_money,"￥ "+bean.getPrice());
    }

}
