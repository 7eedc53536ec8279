/*
 * Lists scene photos for a design request, each with a description. The add icon shows while a row
 * has no image; tapping the image or the description hands the row's current value and adapter
 * position to the OnChooseImageClickListener, which does the picking or editing.
 */
package com.mall.Adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.DemandImageEntity;
import com.mall.smzj.R;
import com.mall.utils.ToastUtil;

import java.util.List;

/**
 * Describe:需求图片填写适配器
 */
public class DemandImageAdapter extends BaseQuickAdapter<DemandImageEntity, BaseMyViewHolder> {
    private OnChooseImageClickListener listener;
    public DemandImageAdapter(List data) {
        super(R.layout.item_demand, data);
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final DemandImageEntity rowsBean) {
        final TextView tv_content = holder.getView(R.id.text_content);
        holder.setVisibility(R.id.image_add,TextUtils.isEmpty(rowsBean.getScene_img()));

        if (!TextUtils.isEmpty(rowsBean.getScene_img())){
            holder.setImageURI(R.id.image_choose,rowsBean.getScene_img());
        }
        // With no description the text is cleared first, so a recycled view drops the previous
        // row's text and shows the hint, which asks for at most 100 characters.
        if (!TextUtils.isEmpty(rowsBean.getScene_describe())){
            holder.setText(R.id.text_content,rowsBean.getScene_describe());
        }else {
            tv_content.setText("");
            tv_content.setHint("添加图片描述(备注每个空间的作用，居住者)，不超过100字");
        }
        holder.getView(R.id.image_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChooseImageListener(rowsBean.getScene_img(),holder.getAdapterPosition());
            }
        });

        holder.getView(R.id.text_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A description can be edited only after the row has an image; otherwise a toast
                // asks for the upload first.
                if (TextUtils.isEmpty(rowsBean.getScene_img())){
                    ToastUtil.showToast("请先上传图片");
                    return;
                }
                listener.onChooseDescribleListener(tv_content.getText().toString(),holder.getAdapterPosition());
            }
        });



    }

    public void setOnChooseImgListener(OnChooseImageClickListener listener){
        this.listener =listener;
    }

    public interface OnChooseImageClickListener{
        void onChooseImageListener(String url,int p);
        void onChooseDescribleListener(String content,int p);
    }
}
