/*
 * Shows material rows as square images with their names, each side being half of the screen width
 * less 30 pixels; for example, a 1080-pixel screen gives 525. The title and check views are passed
 * false through setGone on every bind.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.YJMLEntity;
import com.mall.smzj.R;

import java.util.List;

public class MaterialYjmlAdapter extends BaseQuickAdapter<YJMLEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private int ScreenWidth;
    public MaterialYjmlAdapter( List data) {
        super(R.layout.item_sceme_2d_3d, data);
        ScreenWidth = App.ScreenWidth - 30;
    }

    @Override
    protected void convert(BaseMyViewHolder viewHolder, YJMLEntity.DataBean.RowsBean item) {
        viewHolder.setWidth_height(R.id.image_url, ScreenWidth / 2, ScreenWidth / 2)
        .setImageURI(R.id.image_url, item.getPictureurl())
                .setText(R.id.scheme_title,item.getPicturename())
                .setGone(R.id.scheme_title,false)
                .setGone(R.id.check_item,false);

    }
}
