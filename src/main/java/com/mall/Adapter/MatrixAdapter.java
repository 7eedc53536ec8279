/*
 * Shows each material row's picture as a square thumbnail one eighth of the screen width across,
 * on a white rounded background. setClickPostion records a position and asks the list to rebind
 * only that row.
 */
package com.mall.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.YJMLEntity;
import com.mall.smzj.R;

import java.util.List;

public class MatrixAdapter extends BaseQuickAdapter<YJMLEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private int pos = 0;
    private int width;
    public MatrixAdapter( List data) {
        super(R.layout.item_image_yjml, data);
        width = App.ScreenWidth / 8;
    }

    @Override
    protected void convert(BaseMyViewHolder viewHolder, YJMLEntity.DataBean.RowsBean item) {
        ImageView view = viewHolder.getView(R.id.image_goods);
        // The background is set on every bind, so recycled views carry it whatever earlier row
        // they showed.
        view.setBackgroundResource(R.drawable.shape_circle_bai_5);
        viewHolder.setWidth_height(R.id.image_goods, width, width)
                .setImageURI(R.id.image_goods, item.getPictureurl(), 5);
    }

    public void setClickPostion(int postion) {
        pos = postion;
        notifyItemChanged(postion);
    }

}
