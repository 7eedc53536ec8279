/*
 * Loads color-result images with Glide, sized by a mode fixed at construction. Type 1 gives 2:1
 * thumbnails at half the available width. Any other type gives full-width images that keep the
 * source aspect ratio, with centerCrop filling the requested size.
 */
package com.mall.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.ColorResultImgEntity;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;

import java.util.ArrayList;

public class ColorResultImgListShowAdapter extends BaseQuickAdapter<ColorResultImgEntity.DataBean.ListBean, BaseMyViewHolder> {
    private int type = 0;
    /**
     * Screen width less 20dp, the basis for both sizes.
     */
    private int ScreenWidth = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance,20);
    public ColorResultImgListShowAdapter(ArrayList list, int type) {
        super(R.layout.item_image_color_result, list);
        this.type = type;
    }

    @Override
    protected void convert(BaseMyViewHolder helper, ColorResultImgEntity.DataBean.ListBean listBean) {
        ImageView imageView = helper.getView(R.id.image_color_result);
        // With 1000 px available, type 1 requests 500×250 for every image regardless of its own
        // size.
        if (type == 1) {
            Glide.with(mContext)
                    .load(listBean.getImg_url())
                    .override(ScreenWidth/2,ScreenWidth/4)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(mContext)
                    .load(listBean.getImg_url())
                    .override(ScreenWidth,ScreenWidth * listBean.getHeight() / listBean.getWidth())
                    .centerCrop()
                    .into(imageView);
        }
    }

}
