/*
 * Shows two message lists, system and logistics, in a ViewPager with tabs. The titles are added
 * first. init_viewpager then creates the fragments in the same order, gives both lists to the
 * pager adapter, and links the tabs to the pager.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.smzj.R;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
    @Bind(R.id.tl_tab)
    TabLayout tab_layout;
    @Bind(R.id.vp_content)
    ViewPager vp_layout;


    /**
     * fragment 集合
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * title 集合
     */
    private ArrayList<String> arrayList_str = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        ShowTit("我的消息");


        // These titles must be added before init_viewpager runs, because it passes this list to
        // the adapter beside the fragment list of matching order.
        arrayList_str.add("系统消息");
        arrayList_str.add("物流消息");
        init_viewpager();
    }

    //初始化界面
    private void init_viewpager() {

        MessageSystemFragment shareFragment = new MessageSystemFragment();
        fragments.add(shareFragment);

        MessageLogisticsFragment myCollectFragment = new MessageLogisticsFragment();
        fragments.add(myCollectFragment);

        // With two fragments the limit is 1, so the page that is off screen is kept instead of
        // being destroyed.
        vp_layout.setOffscreenPageLimit(fragments.size() - 1);
        ScemePagerAdapter adapter = new ScemePagerAdapter(getSupportFragmentManager(), fragments, arrayList_str);
        vp_layout.setAdapter(adapter);
        tab_layout.setupWithViewPager(vp_layout);
    }
}
