/*
 * Lazy-load base for fragments shown in a pager. Subclasses build the view in initView and attach
 * listeners in initEvent. onClassifyLoad runs once per created view: at once if the fragment is
 * already visible, otherwise on the first later setUserVisibleHint(true).
 */
package com.mall.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分类页面
 */

public abstract class BaseClassifyFragment extends Fragment {

    /**
     * Set to true once the view is built and not yet loaded, and cleared after loading or when the
     * view is destroyed. A visibility hint that arrives with no view therefore never loads.
     */
    private boolean isFirstLoad = false;//只加载一次


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container);
        initEvent();
        isFirstLoad = true;//视图已创建，等待首次加载
        // For a page visible at creation, loading happens here. A hidden page keeps the flag true
        // until setUserVisibleHint(true) arrives.
        if (getUserVisibleHint()) {
            onClassifyLoad();
            isFirstLoad = false;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view sets the flag again, so its data loads once more.
        isFirstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstLoad && isVisibleToUser) {
            onClassifyLoad();
            isFirstLoad = false;
        }
    }

    /**
     * 初始化布局
     */
    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * 初始化事件
     */
    public abstract void initEvent();

    /**
     * 开始加载数据
     */
    public abstract void onClassifyLoad();


}
