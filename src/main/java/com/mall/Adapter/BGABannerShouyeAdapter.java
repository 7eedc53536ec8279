/*
 * Fills each banner page from BannerQrBean models. Glide loads each bean's picture URL into the
 * page ImageView with rounded corners and a loading placeholder.
 */
package com.mall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.model.ShouyeHeadEntity;
import com.mall.smzj.R;
import com.mall.utils.GlideRoundTransform;

public class BGABannerShouyeAdapter implements BGABanner.Adapter<ImageView, ShouyeHeadEntity.DataBean.BannerQrBean> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable ShouyeHeadEntity.DataBean.BannerQrBean model, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_zhanwei_loading01);
        options.error(R.drawable.ic_zhanwei_loading01);
        options.centerCrop();
        // The corners are rounded through GlideRoundTransform with radius 8. Apart from that and
        // the ic_zhanwei_loading01 drawable, the options match BGABannerAdapter.
        options.transform(new GlideRoundTransform(8));
        options.dontAnimate();
        Glide.with(banner.getContext()).load(model.getPictureurl()).apply(options).into(itemView);
    }

}
