/*
 * Extends the list-view ViewHolder from the com.zhy adapter library with chainable helpers for
 * item views. The helpers cover Glide image loading with a shared placeholder, layout size
 * changes, visibility and background, an icon-font typeface, and starting an activity. Each helper
 * finds its view through getView(viewId) and returns this, so several calls can be chained on one
 * holder. It mirrors BaseMyViewHolder, but serves AbsListView adapters rather than RecyclerView
 * ones.
 */
package com.mall.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.smzj.R;
import com.mall.utils.GlideRoundTransform;
import com.zhy.adapter.abslistview.ViewHolder;

public class BaseCommonAdapter extends ViewHolder {
    public BaseCommonAdapter(Context context, View itemView, ViewGroup parent, int position) {
        super(context, itemView, parent, position);
    }

    /**
     * [加载图片]<br/>
     *
     * @param viewId
     * @param url
     */
    protected BaseCommonAdapter setImageURI(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Placeholder and error share one drawable, so a failed load looks the same as one still
        // in progress. centerCrop scales the image to fill the view and crops the overflow.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_zhanwei_loading03);
        options.error(R.drawable.ic_zhanwei_loading03);
        options.centerCrop();//fitCenter() 和 centerCrop() 的默认渲染方式  //dontAnimate() 适用于显示静态图片，不启用任何图片显示的动画 //transform--圆角
        options.dontAnimate();
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
        return this;
    }

    /**
     * [加载图片]<br/>
     *
     * @param viewId
     * @param url
     */
    protected BaseCommonAdapter setImageURI(int viewId, String url, int wigth, int height) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_zhanwei_loading03);
        options.error(R.drawable.ic_zhanwei_loading03);
        options.centerCrop();
        // override makes Glide load at the given pixel size instead of the ImageView's measured
        // size, for example 200 by 200 whatever the view's bounds.
        options.override(wigth, height);
        options.dontAnimate();
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);

        return this;
    }

    /**
     * [加载图片]<br/>
     *
     * @param viewId
     * @param url
     */
    @SuppressLint("CheckResult")
    protected BaseCommonAdapter setImageURI(int viewId, String url, int radius) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_zhanwei_loading03);
        options.error(R.drawable.ic_zhanwei_loading03);
        options.centerCrop();
        // The radius is handed to GlideRoundTransform as given, for example 4 from a caller.
        options.transform(new GlideRoundTransform(radius));//圆角
        options.dontAnimate();
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);

        return this;
    }

    /**
     * 修改宽高<br/>
     */
    public BaseCommonAdapter setWidth_height(int viewId, int wigth, int height) {
        View view = getView(viewId);
        // The view's existing LayoutParams are changed in place and set back, which makes the view
        // lay out again. Values are pixels or LayoutParams constants such as MATCH_PARENT (-1).
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = wigth;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * [设置View背景色]<br/>
     */
    public BaseCommonAdapter setBackgroundDrawable(int viewId, Drawable background) {
        getView(viewId).setBackgroundDrawable(background);
        return this;
    }

    /**
     * [设置View显示/隐藏]<br/>
     */
    public BaseCommonAdapter setVisibility(int viewId, boolean isShow) {
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
        // the layout.
        getView(viewId).setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * [字体图标]<br/>
     */
    public BaseCommonAdapter setIconText(Context context, int viewId) {
        TextView textView = getView(viewId);
        // The typeface is built from the app assets at iconfont/iconfont.ttf on every call, with
        // no reuse between rows.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeFace);
        return this;
    }

    /**
     * [页面跳转]<br/>
     *
     * @param context
     * @param clas
     */
    protected BaseCommonAdapter startActivity(Context context, Class<?> clas) {
        Intent intent = new Intent();
        intent.setClass(context, clas);
        // setFlags replaces any flags on the intent with SINGLE_TOP alone. If the target activity
        // is already on top of the task, it receives the intent instead of a new instance being
        // started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return this;
    }

    /**
     * [页面跳转]<br/>
     *
     * @param context
     * @param calss
     * @param bundle
     */
    protected BaseCommonAdapter startActivity(Context context, Class<?> calss, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, calss);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bundle is allowed and simply launches the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return this;
    }
}
