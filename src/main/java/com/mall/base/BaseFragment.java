/*
 * Base fragment with shared helpers. It starts activities with FLAG_ACTIVITY_SINGLE_TOP, sets text
 * and an icon font on TextViews, loads images with Glide (plain, rounded, circular or with a
 * thumbnail), opens the dialer and shows toasts. Subclasses put a request in mRequest and send it
 * with getRequest; onDestroy unbinds ButterKnife and cancels that request. Most helpers go through
 * getActivity(), so they need the fragment to be attached.
 */
package com.mall.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.smzj.R;
import com.mall.utils.GlideRoundTransform;
import com.yolanda.nohttp.rest.Request;

public class BaseFragment extends Fragment {
    /**
     * Only the request held here when the fragment is destroyed gets cancelled in onDestroy.
     */
    public Request<String> mRequest;

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        // With SINGLE_TOP, if the target activity is already at the top of the task, it gets the
        // intent through onNewIntent instead of a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param clazz
     * @param bundle
     */
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bundle is allowed and just starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected BaseFragment setText(View v, @IdRes int viewId, CharSequence value) {
        TextView textView = (TextView) v.findViewById(viewId);
        textView.setText(value);
        return this;
    }

    protected BaseFragment setText(@IdRes int viewId, CharSequence value) {
        // Searches the whole activity hierarchy, not just this fragment's view, so the first view
        // with this id in the activity wins.
        TextView textView = (TextView) getActivity().findViewById(viewId);
        textView.setText(value);
        return this;
    }

    protected void setIconText(TextView textView) {
        // The font is read from the activity's assets again on every call.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeFace);
    }

    protected void setIconText(@IdRes int viewId) {
        // Looks the id up in the activity, like setText by id, so a missing id causes a
        // NullPointerException on the next line.
        TextView textView = (TextView) getActivity().findViewById(viewId);
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(typeFace);
    }

    protected void setIconText(TextView textView, String str) {
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        textView.setText(str);
        textView.setTypeface(typeFace);
    }

    protected BaseFragment setGone(View v, boolean visible) {
        // false gives GONE, so the view also gives up its layout space.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    protected BaseFragment setImageURI(ImageView iv, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_zhanwei_loading03)
                .error(R.drawable.ic_zhanwei_loading03)
                .centerCrop()
                .dontAnimate();
        // Glide is tied to the host activity's lifecycle here, not the fragment's.
        Glide.with(getActivity()).load(url).apply(options).into(iv);
        return this;
    }

    protected BaseFragment setImageURI(ImageView iv, String url, int radius) {
        // The rounded version uses a different loading drawable from the other image helpers and
        // passes radius to GlideRoundTransform.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_zhanwei_loading01)
                .error(R.drawable.ic_zhanwei_loading01)
                .centerCrop()
                .transform(new GlideRoundTransform(radius))
                .dontAnimate();
        Glide.with(getActivity()).load(url).apply(options).into(iv);
        return this;
    }

    /**
     * object can be any model Glide can load, such as a URL string, a resource id, a Uri or a
     * File. optionalCircleCrop trims it to a circle.
     */
    protected BaseFragment setCircleImageURI(ImageView iv, Object object) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_zhanwei_loading03)
                .error(R.drawable.ic_zhanwei_loading03)
                .optionalCircleCrop()
                .dontAnimate();
        Glide.with(getActivity()).load(object).apply(options).into(iv);
        return this;
    }

    protected BaseFragment setThumbnailImageURI(ImageView iv, String url) {
        // Shows a tenth-size version of the request first, for example 60x40 for a 600x400 load,
        // and replaces it once the full image is ready.
        Glide.with(getActivity()).load(url).thumbnail(0.1f).into(iv);
        return this;
    }

    /**
     * 拨打电话(跳转到拨号界面)
     *
     * @param phoneNum 电话号码
     */
    public void call(Context context, String phoneNum) {
        // Empty or null numbers only show a toast; no intent is sent.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getActivity(), "无效电话号码", Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public <T> void getRequest(CustomHttpListener<T> listener, boolean isShowDialog) {
        // Sends whatever mRequest currently holds, with the host activity as the context.
        CallServer.getRequestInstance().add(getActivity(), mRequest, listener, isShowDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds in onDestroy, not in onDestroyView, so bound view references stay set between
        // the two.
        ButterKnife.unbind(this);
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
