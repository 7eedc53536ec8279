/*
 * Fragment that shows the fragment_classify layout and keeps the host activity and the inflater in
 * public fields.
 */
package com.mall.smzj.Small;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mall.smzj.R;

public class FragmentMall extends Fragment {
    public LayoutInflater mInflater;

    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        // Inflating with a null parent means the root's layout parameters are not resolved against
        // container.
        View view = this.mInflater.inflate(R.layout.fragment_classify, null);
        return view;
    }

}
