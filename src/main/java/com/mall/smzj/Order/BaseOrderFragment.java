/*
 * Base for order fragments that load data lazily: loadData runs once, only after the view exists
 * and the fragment is visible to the user, whichever of those happens second. The root view is
 * inflated once and cached, and onDestroyView resets the flags so the next view creation loads
 * again. Subclasses build their request in mRequest and send it through getRequest.
 */
package com.mall.smzj.Order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.smzj.R;
import com.yolanda.nohttp.rest.Request;

public abstract class BaseOrderFragment extends Fragment {

    public Request<String> mRequest;
    private View rootView;
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    /**
     * True until loadData has run for the current view.
     */
    private boolean mIsFirstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisible = true;
            qbbLoad();
        } else {
            mIsVisible = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsPrepare = true;
        qbbLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused when the view is recreated, but ButterKnife binding and
        // initView still run each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void qbbLoad() {
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        } else {
            loadData();
            mIsFirstLoad = false;
        }
    }

    public abstract void initView();

    public abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the next onViewCreated plus visibility triggers loadData again; the cached
        // root is detached from its old parent so onCreateView can return it again.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Sends whatever is in mRequest, so the subclass has to build it before this call.
     */
    public <T> void getRequest(CustomHttpListener<T> mHttpListener, boolean isShowLoadDialog) {
        CallServer.getRequestInstance().add(getActivity(), mRequest, mHttpListener, isShowLoadDialog);
    }
}
