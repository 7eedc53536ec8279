/*
 * Shows a fixed layout with no data or listeners of its own, and hides its root view while its
 * menu is marked invisible.
 */
package com.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mall.base.BaseFragment;
import com.mall.smzj.R;

@SuppressLint("ValidFragment")
public class Fragment03 extends BaseFragment {
    public static Fragment03 instantiation() {
        return new Fragment03();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates fragment3; onViewCreated adds nothing beyond the base call.
        return inflater.inflate(R.layout.fragment3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
