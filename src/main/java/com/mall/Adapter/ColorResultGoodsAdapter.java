/*
 * Lists goods returned by a color search, showing the image and name with the price field always
 * hidden. Tapping a card opens the goods detail screen with that goods id.
 */
package com.mall.Adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.ColorGoodsEntity;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;

import java.util.List;

public class ColorResultGoodsAdapter extends BaseQuickAdapter<ColorGoodsEntity.DataBean,BaseMyViewHolder> {

    public ColorResultGoodsAdapter(List data) {
        super(R.layout.item_shouye_goods, data);
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final ColorGoodsEntity.DataBean data) {
        holder.setImageURI(R.id.image_goods,R.drawable.ic_zhanwei_loading02,data.getPictureurl(),0.5f)
                .setText(R.id.goods_name,data.getGoodsname()).setGone(R.id.text_goods_price,false);
        holder.setOnClickListener(R.id.linear_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", "" + data.getGoodsId());
                // The context comes from the clicked card's view, since this adapter stores none;
                // the id is passed as a string under "goodsId".
                holder.startActivity(holder.getView(R.id.linear_goods).getContext(), MallDetailActivity.class, bundle);
            }
        });
    }
}
