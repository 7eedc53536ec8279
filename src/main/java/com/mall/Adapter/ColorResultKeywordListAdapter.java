/*
 * ListView adapter where each row shows a block filled with the entity color, the entity's meaning
 * as keyword text and its name in the sequence field. setDataList keeps a separate list, but rows
 * are drawn from the adapter data.
 */
package com.mall.Adapter;

import android.content.Context;
import android.graphics.Color;

import com.mall.model.ColorItemEntity;
import com.mall.smzj.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ColorResultKeywordListAdapter extends CommonAdapter<ColorItemEntity> {
    private Context context;
    private List<ColorItemEntity> beanList;

    public ColorResultKeywordListAdapter(Context context, int layoutId, List<ColorItemEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setDataList(List<ColorItemEntity> list){
        beanList = list;
    }

    @Override
    protected void convert(ViewHolder holder, ColorItemEntity colorItemEntity, int position) {
        // getValue must be hex digits without '#', or Color.parseColor throws.
        holder.setBackgroundColor(R.id.view_color, Color.parseColor("#"+colorItemEntity.getValue()))
                .setText(R.id.text_keywod,colorItemEntity.getMeaning()).setText(R.id.text_xuhao,colorItemEntity.getName());
    }

}
