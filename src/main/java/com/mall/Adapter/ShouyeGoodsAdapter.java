/*
 * Binds goods rows for a BaseQuickAdapter list: each row gets a sized image, the goods name, and a
 * click that opens MallDetailActivity with the goods id. The image size and placeholder depend on
 * Columns, read at bind time. setColumns changes that value and then rebinds the visible rows, so
 * the layout should be switched only through that method.
 */
package com.mall.Adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.utils.ScreenUtil;

import java.util.List;

/**
 * 商品列表（搜索结果、分类、拍照识别），Columns "1" 为单列大图，否则为两列
 */
public class ShouyeGoodsAdapter extends BaseQuickAdapter<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean, BaseMyViewHolder> {

    private String Columns = "1";
    /**
     * Computed once, when the adapter is built, from App.ScreenWidth minus dip2px of 20, so
     * App.onCreate must already have run. For example, 1080 minus 60 gives 1020.
     */
    private int ScreenWidth = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance, 20);

    public ShouyeGoodsAdapter(List data) {
        super(R.layout.item_shouye_goods, data);
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean rowsBean) {
        // TextUtils.equals accepts null, so setColumns(null) falls into the two-column branch.
        // With 1020 the single column is 1020 by 408, since integer math gives 2/5, and two
        // columns are 510 by 510.
        if (TextUtils.equals("1", Columns)) {
            holder.setImageURI(R.id.image_goods, rowsBean.getPictureurl(), ScreenWidth, ScreenWidth * 2 / 5,
                    R.drawable.ic_zhanwei_loading02);
        } else {
            holder.setImageURI(R.id.image_goods, rowsBean.getPictureurl(), ScreenWidth / 2, ScreenWidth / 2,
                    R.drawable.ic_zhanwei_loading03);
        }
        holder.setText(R.id.goods_name, rowsBean.getGoodsname()).setGone(R.id.text_goods_price, false);
        holder.setOnClickListener(R.id.linear_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Concatenating with "" turns the id into a String whatever its getter returns.
                // The detail screen must read the same "goodsId" key.
                bundle.putString("goodsId", "" + rowsBean.getGoodsId());
                holder.startActivity(holder.getView(R.id.linear_goods).getContext(), MallDetailActivity.class, bundle);
            }
        });
    }

    public void setColumns(String columns) {
        Columns = columns;
        // Needed because convert reads Columns only while binding; without it, rows already drawn
        // keep their old size.
        notifyDataSetChanged();
    }

}
