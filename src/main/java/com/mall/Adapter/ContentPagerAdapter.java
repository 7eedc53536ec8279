/*
 * Supplies a view pager with fragments and tab titles taken from two parallel lists by index. The
 * page count comes from the fragment list, so the title list needs at least as many entries.
 * Removing a page's fragment is left to the state-saving base class.
 */
package com.mall.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> arrayList;
    private ArrayList<Fragment> mFragments;

    public ContentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, ArrayList<String> title) {
        super(fm);
        this.mFragments = mFragments;
        this.arrayList = title;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arrayList.get(position);
    }
}
