/*
 * Order list screen with five tabs: load_View builds one OrderFragment per status and title pair,
 * gives them to a ContentPagerAdapter, links the tabs to the pager, and opens on the tab index
 * passed in the extras. The search text opens SearchOrderActivity with a fade, and leaving posts a
 * ClickEntity on the EventBus.
 */
package com.mall.smzj.Order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.Adapter.ContentPagerAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.ClickEntity;
import com.mall.smzj.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyorderActivity extends BaseActivity {

    @Bind(R.id.tl_tab)
    TabLayout tab_layout;
    @Bind(R.id.vp_content)
    ViewPager vp_layout;
    /**
     * Parallel to OrderTitleS: entry i is the status handed to the fragment shown under title i,
     * so both arrays must keep the same length and order.
     */
    private String[] order_status = new String[]{"999", "8", "7", "3", "0"};
    private String[] OrderTitleS = {"全部", "待付款", "待发货", "待收货", "已完成"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> arrayList_str = new ArrayList<>();
    /**
     * Stays 0 when no extras are passed; getInt also returns 0 when the key is absent.
     */
    private int index = 0;

    @OnClick(R.id.image_back)
    public void Click_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("index");
        }

        load_View();
    }

    private void load_View() {
        for (int i = 0; i < OrderTitleS.length; i++) {
            OrderFragment orderFragment = new OrderFragment(this, order_status[i]);
            fragmentList.add(orderFragment);
            arrayList_str.add(OrderTitleS[i]);
        }
        // A limit of size minus one, 4 here, keeps every other page alive while one is shown.
        vp_layout.setOffscreenPageLimit(fragmentList.size() - 1);
        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(),
                fragmentList, arrayList_str);
        vp_layout.setAdapter(contentPagerAdapter);
        tab_layout.setupWithViewPager(vp_layout);

        // Runs after setupWithViewPager so the tab row follows the chosen page.
        vp_layout.setCurrentItem(index);
    }

    @OnClick({R.id.text_search})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.text_search:
                startActivity(SearchOrderActivity.class);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new ClickEntity(5));
        super.onBackPressed();
    }
}
