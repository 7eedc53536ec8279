/*
 * Shows the user's coupons as three swipeable pages under tabs, one CouponFragment per coupon
 * status. load_View builds the fragments and titles from parallel arrays and passes them to a
 * pager adapter. It then links the tab strip to the pager and opens the page at index.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.Adapter.ContentPagerAdapter;
import com.mall.base.BaseActivity;
import com.mall.smzj.R;

import java.util.ArrayList;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @Bind(R.id.tl_tab)
    TabLayout tab_layout;
    @Bind(R.id.vp_content)
    ViewPager vp_layout;
    /**
     * These three arrays are read by the same index, so they must keep the same length and order;
     * entry 0 pairs status "0" with the title 未使用.
     */
    private String[] Coupon_status = new String[]{"0", "1", "2"};
    private String[] CouponTitleS = new String[]{"未使用", "已使用", "已过期"};
    private String[] CouponMessage = new String[]{"您暂时没有可用的优惠券~", "您暂时没有使用过的优惠券~", "您暂时没有过期的优惠券~"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> arrayList_str = new ArrayList<>();
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ShowTit("我的优惠券");
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // A zero indicator height hides the tab underline.
        tab_layout.setSelectedTabIndicatorHeight(0);
        load_View();
    }

    private void load_View() {

        for (int i = 0; i < CouponTitleS.length; i++) {
            fragmentList.add(new CouponFragment(Coupon_status[i], CouponMessage[i]));
            arrayList_str.add(CouponTitleS[i]);
        }

        // A limit equal to the page count keeps every coupon page alive while the user swipes
        // between tabs.
        vp_layout.setOffscreenPageLimit(Coupon_status.length);
        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragmentList, arrayList_str);
        vp_layout.setAdapter(contentPagerAdapter);
        tab_layout.setupWithViewPager(vp_layout);
        vp_layout.setCurrentItem(index);
    }

}
