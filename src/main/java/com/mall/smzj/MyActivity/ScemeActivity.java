/*
 * Shows the user's own and the system 2D and 3D schemes as four tabbed pages in a ViewPager. It
 * runs an edit mode whose state it shares with other components through EventBus. The edit text
 * flips show_del and the bottom bar, then posts the current page index with the new state. The
 * select-all box posts its checked state. Incoming EventBusSceme01Entity events update the box,
 * the selected count and arrayList_check. Delete asks for confirmation, then sends arrayList_check
 * as JSON to a 2D or 3D endpoint chosen by the current page. onCreate must fill the titles before
 * init_viewpager builds the tabs from them.
 */
package com.mall.smzj.MyActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.mall.base.BaseActivity;
import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.R;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScemeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tl_tab)
    TabLayout tab_layout;   //顶部标题

    @Bind(R.id.vp_content)
    ViewPager vp_layout;     //内容区域

    @Bind(R.id.text_toolbor_right)
    TextView tv_play;

    @Bind(R.id.linear_bottom)
    LinearLayout ll_bottom;

    @Bind(R.id.check_all)
    CheckBox checkBox;

    /**
     * True while edit mode is on. Only the edit-button branch of OnClick changes it, and
     * onPageSelected reaches that branch through performClick.
     */
    private boolean show_del = false;

    /**
     * The order of these pages fixes the indexes used elsewhere. Indexes 0 and 1 are the user's
     * own 2D and 3D pages, which onPageSelected and delete_sceme both rely on.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles, matched by index to the fragments list.
     */
    private ArrayList<String> arrayList_str = new ArrayList<>();

    /**
     * Holds the selection last reported by onEvent. OnClick checks it for emptiness before the
     * confirm dialog, and delete_sceme serializes it unchanged as the request body.
     */
    private ArrayList<Map<String, Object>> arrayList_check = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sceme);
        //绑定控件
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        //设置标题栏
        ShowTit("方案中心");
        //设置布局
        tv_play.setTextSize(14);
        setVisibility(R.id.text_toolbor_right, true);
        setText(tv_play, "编辑");
        arrayList_str.add("我的2D");
        arrayList_str.add("我的3D");
        arrayList_str.add("系统2D");
        arrayList_str.add("系统3D");
        //初始化数据
        init_viewpager();
    }

    /**
     * =============================================EventBus==========================================
     */
    //订阅的的订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme01Entity event) {
        // The event decides the select-all state, so the box stays in step with whatever selection
        // it reports.
        checkBox.setChecked(event.isAllcheck());
        // The count text comes from the list size; for example, three entries give "已选择3个方案".
        setText(R.id.text_check_number, "已选择" + event.getList().size() + "个方案");
        arrayList_check = event.getList();
    }


    /**
     * ================================================初始化===========================================
     */
    private void init_viewpager() {
        fragments.add(new Sceme2DFragment());
        fragments.add(new Sceme3DFragment());
        fragments.add(new System2DFragment());
        fragments.add(new SystemSceme3DFragment());
        // A limit of size minus one, here 3, keeps all four pages alive while the user switches
        // between them.
        vp_layout.setOffscreenPageLimit(fragments.size() - 1);
        ScemePagerAdapter adapter = new ScemePagerAdapter(getSupportFragmentManager(), fragments, arrayList_str);
        vp_layout.setAdapter(adapter);
        vp_layout.addOnPageChangeListener(this);
        // The tabs take their text from the adapter's getPageTitle, so arrayList_str must already
        // hold all four titles at this point.
        tab_layout.setupWithViewPager(vp_layout);
    }

    /**
     * =========================================点击事件=========================================
     */
    @OnClick({R.id.text_toolbor_right, R.id.check_all, R.id.text_collect_delete})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.text_toolbor_right:
                //编辑按钮点击事件
                if (show_del) {
                    setText(R.id.text_toolbor_right, "编辑");
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    setText(R.id.text_toolbor_right, "完成");
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                show_del = !show_del;
                // The event is posted after the flip, so it carries the new state together with
                // the index of the page it applies to.
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(), show_del));
                break;
            case R.id.check_all:
                //全选点击事件
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(), show_del, checkBox.isChecked()));
                break;
            case R.id.text_collect_delete:
                //删除点击事件
                if (arrayList_check.size() > 0) {
                    final MaterialDialog dialog = new MaterialDialog(this);
                    dialog.title("删除").content("确定要删除吗？").btnText("取消", "确定").show();
                    // The first listener serves the left "取消" button and the second serves the
                    // right "确定" button, matching the order given to btnText.
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            delete_sceme();
                            dialog.dismiss();
                        }
                    });
                } else {
                    showToast("请选择要删除的方案");
                }
                break;

        }
    }

    //删除方案
    private void delete_sceme() {
        // Page 0 uses the 2D endpoint and every other index uses the 3D one. The edit bar can only
        // be shown on pages 0 and 1.
        if (vp_layout.getCurrentItem() == 0) {
            mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_2D/deletePicture_2D", HttpIp.POST);
        } else {
            mRequest = NoHttp.createStringRequest("https://shop.example/app/qbb_3D/deletePicture_3D", HttpIp.POST);
        }

        //参数
        Gson gson = new Gson();
        String json_str = gson.toJson(arrayList_check);
        mRequest.setDefineRequestBodyForJson(json_str);
        // doWork runs with the parsed RequestEntity and shows the server message.
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity result, String code) {
                showToast(result.getMsg());
                // The fourth true argument sets this post apart from the toggle and select-all
                // posts, which pass fewer arguments.
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(), show_del, checkBox.isChecked(), true));
            }
        }, true);
    }


    @Override
    public void onPageSelected(int position) {
        //设置隐藏编辑
        setVisibility(tv_play, position <= 1);
        //切换页面时退出编辑状态
        if (show_del)
            tv_play.performClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
