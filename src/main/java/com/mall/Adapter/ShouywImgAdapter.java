/*
 * Fills an AbsListView adapter from the zhy CommonAdapter library with category pictures, loading
 * each url through Glide into the image_category view. The Context passed to the constructor is
 * kept so that each row's Glide request is tied to it.
 */
package com.mall.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.model.ShouyeHeadEntity;
import com.mall.smzj.R;
import com.mall.utils.GlideRoundTransform;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 首页大的分类图片
 */
public class ShouywImgAdapter extends CommonAdapter<ShouyeHeadEntity.DataBean.CategoryPictureQrBean> {
    private Context context;

    public ShouywImgAdapter(Context context, int layoutId, List<ShouyeHeadEntity.DataBean.CategoryPictureQrBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, ShouyeHeadEntity.DataBean.CategoryPictureQrBean bean, int position) {
        ImageView imageView = holder.getView(R.id.image_category);
        // A fresh RequestOptions is built for each row. The same loading drawable serves as the
        // placeholder while the url loads and as the error image if loading fails, and dontAnimate
        // stops recycled rows from animating in.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_loading_advertisement);
        options.error(R.drawable.ic_loading_advertisement);
        options.centerCrop();
        options.transform(new GlideRoundTransform(8));
        options.dontAnimate();
        Glide.with(context).load(bean.getPictureurl()).apply(options).into(imageView);
    }
}
