/*
 * Shows a top-anchored popup with a horizontal strip of the image URLs passed to the constructor
 * and reports the tapped URL to a listener. The constructor stores the context and the list first,
 * because initViewSetting builds the adapter from that list. show then places the window at the
 * top of the activity's decor view.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.YJMLAdapter;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.smzj.R;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

public class Image2DMaterialPopWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {
    private Activity context;
    private YJMLAdapter adapter_image;
    private View mMenuView;

    private static Request<String> mRequest;

    /**
     * Replaced by the constructor argument, so the adapter and onItemClick both index the caller's
     * list.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    private OnResourceItemClickListener listener;
    public interface OnResourceItemClickListener {
        void OnResourceItemListener(String imgUrl);
    }


    public Image2DMaterialPopWindow(Activity context,ArrayList<String> arrayList) {
        super();
        this.context = context;
        this.arrayList = arrayList;
        initView(context);

    }

    public void show() {
        this.showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * 设置弹窗的相关属性
     */
    private void initView(final Activity activity) {
        initViewSetting(activity);
        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // With clipping off, the window may extend past the screen edges, for example under the
        // status bar at the top.
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.pop_animation_image2d);
        this.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


    @SuppressLint("ResourceType")
    private void initViewSetting(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_image2d, null);
        View listView = mMenuView.findViewById(R.id.listview_image_2d);
        // Hides this view in the dialog layout so that only the horizontal RecyclerView shows the
        // images.
        listView.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recycle_image_pop);
        ImageView iv_cancel = (ImageView) mMenuView.findViewById(R.id.image_close);
        iv_cancel.setOnClickListener(this::onClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter_image = new YJMLAdapter(arrayList);
        recyclerView.setAdapter(adapter_image);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter_image.setOnItemClickListener(this);
    }


    /**
     * 弹窗的点击事件
     */
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the position to the adapter first, then reports the URL at that position in the
        // same list the adapter shows. setOnResourceItemListener must be called before any tap,
        // because listener is used without a null check.
        adapter_image.setClickPostion(position);

        listener.OnResourceItemListener(arrayList.get(position));
    }

    public  <T> void getRequest(CustomHttpListener<T> httpListener, boolean isLoading) {
        CallServer.getRequestInstance().add(context, mRequest, httpListener, isLoading);
    }


    /**
     * The target activity is reused if it is already on top, and extras are added only when bundle
     * is non-null.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void setOnResourceItemListener(OnResourceItemClickListener listener) {
        this.listener = listener;
    }
}
