/*
 * Hosts a two-tab material center whose pages, MaterialFragment and YjmlFragment, share an edit
 * mode and a selection with this activity through EventBus. The activity posts
 * EventBusSceme00Entity carrying the current page index and edit state whenever edit mode toggles,
 * select-all is tapped or a delete succeeds. It receives EventBusSceme01Entity from the pages to
 * update the select-all checkbox, the selected count and the list to delete. Deleting asks for
 * confirmation, then sends the selection to a 2D or 3D endpoint chosen by the current tab.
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

public class MaterialActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tl_tab)
    TabLayout tab_layout;
    @Bind(R.id.vp_content)
    ViewPager vp_layout;
    @Bind(R.id.text_toolbor_right)
    TextView tv_play;
    @Bind(R.id.linear_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.check_all)
    CheckBox checkBox;

    /**
     * Toggled by the toolbar's right text; while true, the bottom bar with select-all and delete
     * is visible.
     */
    private boolean show_del = false;  // 是否是编辑删除   当前编辑删除的状况  true  当前显示编辑
    private ArrayList<Fragment> fragments = new ArrayList<>(); //全部的fragment
    private ArrayList<String> arrayList_str = new ArrayList<>();
    /**
     * Replaced wholesale by each EventBusSceme01Entity event; its maps are serialized as-is into
     * the delete request body.
     */
    private ArrayList<Map<String, Object>> arrayList_check = new ArrayList<>(); // 当前选中的方案

    /**
     * 获取当前的选中的图片信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme01Entity sceme) {
        checkBox.setChecked(sceme.isAllcheck());
        setText(R.id.text_check_number, "已选择" + sceme.getList().size() + "个素材");
        arrayList_check = sceme.getList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sceme);
        ButterKnife.bind(this);
        // Registering here lets onEvent receive selection updates from the pages on the main
        // thread.
        EventBus.getDefault().register(this);
        ShowTit("素材中心");
        tv_play.setTextSize(14f);
        setVisibility(R.id.text_toolbor_right, true);
        setText(tv_play, "编辑");
        arrayList_str.add("我的素材");
        arrayList_str.add("系统素材");
        init_viewpager();
    }

    // 初始化界面
    private void init_viewpager() {
        fragments.add(new MaterialFragment());
        fragments.add(new YjmlFragment());
        // With two pages this limit is 1, so the fragment for the tab not on screen is kept rather
        // than torn down when switching tabs.
        vp_layout.setOffscreenPageLimit(fragments.size()-1);
        ScemePagerAdapter adapter=new ScemePagerAdapter(getSupportFragmentManager(),fragments ,arrayList_str);
        vp_layout.setAdapter(adapter);
        vp_layout.addOnPageChangeListener(this);
        tab_layout.setupWithViewPager(vp_layout);
    }

    @OnClick({R.id.text_toolbor_right,R.id.text_collect_delete,R.id.check_all})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_toolbor_right:
                if (show_del) {
                    setText(R.id.text_toolbor_right, "编辑");
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    setText(R.id.text_toolbor_right, "完成");
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                // The flag flips after the label and bottom bar change, so the posted event
                // carries the new state: true when entering edit mode.
                show_del = !show_del;
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(), show_del));
                break;
            case R.id.text_collect_delete:
                // With nothing selected, no dialog appears and a toast asks the user to choose
                // first.
                if (arrayList_check.size()>0){
                    final MaterialDialog dialog=new MaterialDialog(this);
                    dialog.title("删除").content("确定要删除吗？").btnText("取消","确定").show();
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

                }else{
                    showToast("请选择要删除的方案");
                }
                break;

            case R.id.check_all:
                // The checkbox has already toggled by the time this click runs, so isChecked is
                // the new select-all state sent with the current page index.
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(), show_del, checkBox.isChecked()));
                break;

        }
    }

    private void delete_sceme() {
        // Tab 0, the first title added in onCreate, deletes through the 2D endpoint; any other tab
        // uses the 3D endpoint.
        if (vp_layout.getCurrentItem() == 0) {
            mRequest = NoHttp.createStringRequest("https://api.mall.example/app/qbb_2D/deletePicture_2D", HttpIp.POST);
        } else {
            mRequest = NoHttp.createStringRequest("https://api.mall.example/app/qbb_3D/deletePicture_3D", HttpIp.POST);
        }
        Gson gson=new Gson();
        String json=gson.toJson(arrayList_check);
        mRequest.setDefineRequestBodyForJson(json);
        getRequest(new CustomHttpListener<RequestEntity>(this,true,RequestEntity.class) {
            @Override
            public void doWork(RequestEntity result, String error_code) {
                showToast( result.getMsg() );
                // The extra true argument distinguishes this post from the toggle and select-all
                // posts, which omit it.
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(), show_del, checkBox.isChecked(), true));

            }
        },true);


    }

    @Override
    public void onPageSelected(int position) {
        // The edit button shows only on the first tab.
        setVisibility(tv_play, position > 0 ? false : true);
        if (show_del) {
            // Leaves edit mode on tab change: performClick runs OnClick, which relabels the
            // button, hides the bottom bar and posts the turned-off state with the newly selected
            // page index.
            tv_play.performClick();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }




}
