/*
 * Binds a list of image urls into square cells an eighth of the screen wide and gives the item at
 * pos a different background. setClickPostion moves that mark by rebinding only the old and new
 * rows.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.smzj.R;

import java.util.List;

/**
 * 素材图片列表（一键换装、2D场景），选中项加主题色边框
 */
public class YJMLAdapter extends BaseQuickAdapter<String, BaseMyViewHolder> {
    /**
     * Starts at 0, so the first item is marked before any click.
     */
    private int pos = 0;
    private int width;

    public YJMLAdapter(List<String> data) {
        super(R.layout.item_image_yjml, data);
        // On a 1080-pixel-wide screen this gives cells of 135 by 135.
        width = App.ScreenWidth / 8;
    }

    @Override
    protected void convert(BaseMyViewHolder viewHolder, String url) {
        viewHolder.setBackgroundRes(R.id.image_goods, viewHolder.getLayoutPosition() == pos
                ? R.drawable.shape_circle_zhuti_5 : R.drawable.shape_circle_bai_5);
        viewHolder.setWidth_height(R.id.image_goods, width, width)
                .setImageURI(R.id.image_goods, url, 5);
    }

    public void setClickPostion(int postion) {
        int old = pos;
        pos = postion;
        // Both rows must be notified, the old one to clear its mark and the new one to draw it.
        // Passing the same index just rebinds that row twice.
        notifyItemChanged(old);
        notifyItemChanged(postion);
    }

}
