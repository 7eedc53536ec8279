/*
 * Fills each page of a BGABanner whose models are image URL strings, loading the URL into the
 * page's ImageView with Glide.
 */
package com.mall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.smzj.R;

public class BGABannerAdapter implements BGABanner.Adapter<ImageView, String> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // One loading drawable serves as both placeholder and error image. centerCrop fills the
        // page, and dontAnimate turns off the transition when the image arrives.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_zhanwei_loading03);
        options.error(R.drawable.ic_zhanwei_loading03);
        options.centerCrop();
        options.dontAnimate();
        Glide.with(banner.getContext()).load(model).apply(options).into(itemView);
    }

}
