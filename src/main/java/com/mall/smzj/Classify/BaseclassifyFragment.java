/*
 * Base for pager pages that load their list lazily. Each time the page becomes visible it records
 * that and calls the subclass's Load_list. getRequest sends whatever request the subclass has put
 * in mRequest.
 */
package com.mall.smzj.Classify;

import android.support.v4.app.Fragment;

import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.yolanda.nohttp.rest.Request;

/**
 * 分类页面（懒加载：视图已创建、页面可见、尚未加载过，三者同时满足才加载）
 */
public abstract class BaseclassifyFragment extends Fragment {
    /**
     * Only subclasses set and read these flags. Load_list runs on every visible hint, possibly
     * before the view exists, so it has to test them itself.
     */
    protected boolean mIsprepared = false;
    protected boolean mIsVisible = false;
    protected boolean mHasLoadedOnce = false;
    public Request<String> mRequest;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisible = true;
            Load_list();
        } else {
            mIsVisible = false;
        }
    }

    /**
     * 加载数据
     */
    protected abstract void Load_list();

    public <T> void getRequest(CustomHttpListener<T> listener, boolean isShowDialog) {
        CallServer.getRequestInstance().add(getActivity(), mRequest, listener, isShowDialog);
    }
}
