/*
 * Supplies the scheme pages from a list of fragment instances and their tab titles from a parallel
 * string list. getCount follows only the fragment list, so the title list needs at least as many
 * entries, in the same order. When the pager asks again for a page it destroyed, getItem returns
 * the same stored instance.
 */
package com.mall.smzj.MyActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 *  ClassName: ScemePagerAdapter
 *  Description:方案适配器
 */
public class ScemePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept by reference, so changes the caller makes to it are seen here.
     */
    private ArrayList<Fragment> mFragments;

    private ArrayList<String> arrayList;


    public ScemePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> arrayList) {
        super(fm);
        this.mFragments = fragments;
        this.arrayList = arrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This is read by TabLayout.setupWithViewPager to label each tab.
        return arrayList.get(position);
    }


}
