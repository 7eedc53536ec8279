/*
 * Lists a designer's requests with title, creation time and progress, and forwards taps on the
 * look and result views to the OnDemendClickListener set via setOnDemendListener.
 */
package com.mall.Adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.DesignerDemandEntity;
import com.mall.smzj.R;

import java.util.List;

/**
 * 设计师需求适配器
 */
public class DesignerDemandAdapter extends BaseQuickAdapter<DesignerDemandEntity.DataBean.ListBean, BaseMyViewHolder> {

    private OnDemendClickListener listener;

    public DesignerDemandAdapter(List data) {
        super(R.layout.item_designer_demand, data);
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final DesignerDemandEntity.DataBean.ListBean rowsBean) {
        holder.setText(R.id.text_name, rowsBean.getTitle())
                .setText(R.id.text_time, ""+rowsBean.getCreated_time());
        // Status 0 reads as design complete; every other status reads as in progress.
        holder.setText(R.id.text_result,rowsBean.getStatus()==0?"设计完成":"设 计 中");
        // The look tap passes the whole entry, while the result tap passes only the reply image
        // string, whichever status is shown.
        holder.setOnClickListener(R.id.text_look, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnLookListener(rowsBean);
            }
        });
        holder.setOnClickListener(R.id.text_result, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnResultListener(rowsBean.getReply_img());
            }
        });
    }

    public void setOnDemendListener(OnDemendClickListener listener) {
        this.listener = listener;
    }

    public interface OnDemendClickListener {
        void OnLookListener(DesignerDemandEntity.DataBean.ListBean rowsBean);
        void OnResultListener(String reply_img);
    }
}
