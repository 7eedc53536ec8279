/*
 * Shows each 3D scene row's front image as a square thumbnail one eighth of the screen width
 * across. setClickPostion records a position and asks the list to rebind only that row.
 */
package com.mall.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.Image3DSceneEntity;
import com.mall.smzj.R;

import java.util.List;

public class Image3DAdapter extends BaseQuickAdapter<Image3DSceneEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private int pos = 0;
    private int width;
    public Image3DAdapter( List data) {
        super(R.layout.item_image_yjml, data);
        // For example, an App.ScreenWidth of 1080 gives 135-pixel sides. The value is computed
        // once here, so a later change to ScreenWidth does not resize this adapter's items.
        width = App.ScreenWidth / 8;
    }

    @Override
    protected void convert(BaseMyViewHolder viewHolder, Image3DSceneEntity.DataBean.RowsBean item) {
        ImageView view = viewHolder.getView(R.id.image_goods);
        viewHolder.setWidth_height(R.id.image_goods, width, width)
        .setImageURI(R.id.image_goods, item.getFront(), 5);
    }

    public void setClickPostion(int postion) {
        pos = postion;
        notifyItemChanged(postion);
    }

}
