/*
 * A RecyclerView holder for the BaseQuickAdapter library, adding chainable helpers for this
 * package's adapters. Its helpers load images with Glide in several variants: fixed size, custom
 * placeholder, thumbnail preview and corner radius. Others change a view's size or visibility, set
 * an icon-font typeface or start an activity. Every helper finds its target with getView(viewId)
 * and returns this. AddressListyAdapter, AftersaleAdapter and BluetoothListAdapter declare it as
 * their holder type, so it is the holder their convert methods receive.
 */
package com.mall.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mall.smzj.R;
import com.mall.utils.GlideRoundTransform;

public class BaseMyViewHolder extends BaseViewHolder {
    public BaseMyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * [加载图片]<br/>
     *
     * @param viewId
     * @param url
     */
    protected BaseMyViewHolder setImageURI(int viewId, String url) {
        // This is the plain load: the shared loading drawable as placeholder and error,
        // centerCrop, and no transition. The request size follows the view.
        ImageView imageView = getView(viewId);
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
    protected BaseMyViewHolder setImageURI(int viewId, String url, int wigth, int height) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_zhanwei_loading03);
        options.error(R.drawable.ic_zhanwei_loading03);
        options.centerCrop();
        // Unlike the matching BaseCommonAdapter overload, this fixed-size variant also rounds the
        // corners with radius 1. override then sets the load size, for example 300 by 200 pixels.
        options.transform(new GlideRoundTransform(1));//圆角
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
    protected BaseMyViewHolder setImageURI(int viewId, String url, int wigth, int height, @DrawableRes int placeholderId) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        // The caller's drawable replaces the shared loading image for both placeholder and error,
        // so a failed row shows that drawable too.
        options.placeholder(placeholderId);
        options.error(placeholderId);
        options.centerCrop();
        options.transform(new GlideRoundTransform(1));//圆角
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
    protected BaseMyViewHolder setImageURI(int viewId, @DrawableRes int placeholderId, String url) {
        // This matches the previous overload without override, so the size follows the view. The
        // placeholder comes before the URL, which tells this overload apart from setImageURI(int,
        // String, int).
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderId);
        options.error(placeholderId);
        options.centerCrop();
        options.transform(new GlideRoundTransform(1));//圆角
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
    protected BaseMyViewHolder setImageURI(int viewId, @DrawableRes int placeholderId, String url, float thumbnailRequest) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderId);
        options.error(placeholderId);
        options.centerCrop();
        options.transform(new GlideRoundTransform(1));//圆角
        options.dontAnimate();
        // thumbnail with a fraction makes Glide first load the same image at that share of the
        // target size and show it until the full load finishes. For example, 0.1 on a 400-pixel
        // view gives a 40-pixel preview.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .thumbnail(thumbnailRequest)
                .into(imageView);
        return this;
    }

    /**
     * [加载图片]<br/>
     *
     * @param viewId
     * @param url
     */
    protected BaseMyViewHolder setImageURI2(int viewId, @DrawableRes int placeholderId, String url) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderId);
        options.error(placeholderId);
        options.centerCrop();
        options.transform(new GlideRoundTransform(1));//圆角
        options.dontAnimate();
        // This is the thumbnail variant with the fraction fixed at 0.2, so a 500-pixel target
        // first shows a 100-pixel preview.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .thumbnail(0.2f)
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
    protected BaseMyViewHolder setImageURI(int viewId, String url, int radius) {
        // AftersaleAdapter calls this overload with radius 4. It uses the shared loading drawable
        // rather than a caller-supplied one.
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_zhanwei_loading03);
        options.error(R.drawable.ic_zhanwei_loading03);
        options.centerCrop();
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
    public BaseMyViewHolder setWidth_height(int viewId, int wigth, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = wigth;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 修改宽度<br/>
     */
    public BaseMyViewHolder setWidth(int viewId, int wigth) {
        View view = getView(viewId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only the width changes; the height in the same LayoutParams is left as it was.
        layoutParams.width = wigth;
        view.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * [设置View背景色]<br/>
     */
    public BaseMyViewHolder setBackgroundDrawable(int viewId, Drawable background) {
        getView(viewId).setBackgroundDrawable(background);
        return this;
    }

    /**
     * [设置View显示/隐藏]<br/>
     */
    public BaseMyViewHolder setVisibility(int viewId, boolean isShow) {
        // false maps to GONE, not INVISIBLE, so the hidden view also stops taking up space.
        getView(viewId).setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * [字体图标]<br/>
     */
    public BaseMyViewHolder setIconText(Context context, int viewId) {
        TextView textView = getView(viewId);
        // The typeface is read from the assets at iconfont/iconfont.ttf each time this is called.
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
    protected BaseMyViewHolder startActivity(Context context, Class<?> clas) {
        Intent intent = new Intent();
        intent.setClass(context, clas);
        // setFlags replaces any flags with SINGLE_TOP alone, so an activity already on top of the
        // task gets the intent instead of a new instance.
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
    protected BaseMyViewHolder startActivity(Context context, Class<?> calss, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, calss);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bundle launches without extras. AddressListyAdapter passes one holding the
        // address entry under addressInfo.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return this;
    }
}
