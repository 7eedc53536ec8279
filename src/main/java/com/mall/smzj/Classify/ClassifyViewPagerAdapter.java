/*
 * One page per top-level category. Each page is a FragmentSceme built from a goods URL for that
 * category plus the current filter, and setting a new filter rebuilds every page with it.
 */
package com.mall.smzj.Classify;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.mall.model.ClassifyHeadEntity;
import com.mall.smzj.MyActivity.FragmentSceme;

import java.util.ArrayList;

/**
 * 分类页：每个顶级分类一页商品列表，筛选条件变化时重建各页
 */
public class ClassifyViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ClassifyHeadEntity.DataBean> arrayList;
    private String classifyRequest = "";

    public ClassifyViewPagerAdapter(FragmentManager fm, ArrayList<ClassifyHeadEntity.DataBean> arrayList) {
        super(fm);
        this.arrayList = arrayList;
    }

    @Override
    public Fragment getItem(int position) {
        // For category 12 and filter [{categoryIdOr:[3]}], the query becomes
        // categoryId=12&categoryIdAnd=%5B%7BcategoryIdOr%3A%5B3%5D%7D%5D. A null or empty filter
        // adds nothing.
        String url = "https://shop.example/mall/qgCtr/selectAllGoods?categoryId=" + arrayList.get(position).getCategoryId();
        if (!TextUtils.isEmpty(classifyRequest)) {
            url += "&categoryIdAnd=" + Uri.encode(classifyRequest);
        }
        return FragmentSceme.newInstance(url);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arrayList.get(position).getCategoryName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Because no page keeps a fixed position, notifyDataSetChanged drops and re-creates every
        // page, and getItem runs again with the new filter.
        return POSITION_NONE;
    }

    /**
     * 筛选条件 [{categoryIdOr:[...]}]
     */
    public void setClassifyRequest(String request) {
        classifyRequest = request;
        notifyDataSetChanged();
    }
}
