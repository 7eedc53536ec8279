/*
 * Lazy-load base for a pager fragment whose view is fragment_classify. loadData runs only when
 * three flags all hold: the view is created, the fragment is visible to the user, and data has not
 * yet loaded for this view. onViewCreated and setUserVisibleHint both call qbbLoad, so the load
 * happens whichever of the two comes last. onDestroyView resets all three flags, so a recreated
 * view loads again. The inflated root view is kept and reused across view recreations.
 */
package com.mall.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.smzj.R;
import com.yolanda.nohttp.rest.Request;

/**
 * 分类页面
 */

public abstract class BaseClassifyFragment2 extends Fragment{
    /**
     * Becomes true in onViewCreated; before then loadData cannot run even when the fragment is
     * visible.
     */
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;//只加载一次
    private View rootView;
    public Request<String> mRequest;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            this.mIsVisible = true;
            // Visible but with no view yet, this call does nothing; onViewCreated's call then does
            // the loading.
            qbbLoad();
        }else{
            this.mIsVisible = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mIsPrepare = true;
        qbbLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the first time. Later calls return the same View object with its old
        // state.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_classify,container,false);
        }
        // Binding runs on every onCreateView because the fragment instance may be rebinding the
        // reused view.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * 是否同时满足三个条件
     */
    private void qbbLoad(){
        // For example, a page made visible with no view yet only records mIsVisible. Its
        // onViewCreated then finds all three flags true and loads once.
        if (mIsPrepare && mIsVisible && mIsFirstLoad){
            loadData();
            mIsFirstLoad=false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        if (rootView!=null){
            ViewGroup parent=(ViewGroup) rootView.getParent();
            // A View can have only one parent, so the kept view is detached here so it can be
            // added to the next container.
            parent.removeView(rootView);
        }
    }

    /**
     * 初始化获取控件
     */
    public abstract void initView();

    /**
     * 加载数据
     */
    public abstract void loadData();

    public void Log(String str) {
        // Writes at error level under a fixed tag.
        Log.e("打印结果==", str);
    }

    public <T> void getRequest(CustomHttpListener<T> listener, boolean isShowDialog) {
        // Uses getActivity() as the context, so the fragment must be attached, and mRequest must
        // be set first.
        CallServer.getRequestInstance().add(getActivity(), mRequest, listener, isShowDialog);
    }
}
