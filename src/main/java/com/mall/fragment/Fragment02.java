/*
 * Shows the category screen: a tab strip over a view pager, with one page per top-level category
 * plus a leading 全部 tab, and a filter text that opens a category popup. onCreateView binds the
 * views, registers with EventBus and calls loadHead. When loadHead succeeds it builds the tabs and
 * only then calls loadContent, which fills entityList with the parent and child entries the popup
 * shows. Filter choices come back through onPopWindowClickListener and go to the pager adapter as
 * JSON, while ClickClassifyEntity events from other screens select a tab by category id.
 */
package com.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mall.base.BaseFragment;
import com.mall.model.ClassifyCheckMode;
import com.mall.model.ClassifyEntity;
import com.mall.model.ClassifyHeadEntity;
import com.mall.model.ClassifyPopEntity;
import com.mall.model.ClickClassifyEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.smzj.Classify.ClassifyPopupWindow;
import com.mall.smzj.Classify.ClassifyViewPagerAdapter;
import com.mall.smzj.R;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class Fragment02 extends BaseFragment implements ClassifyPopupWindow.OnPopWindowClickListener {
    public static Fragment02 instantiation() {
        return new Fragment02();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    private ClassifyPopupWindow classifyPopupWindow = null;
    private List<ClassifyPopEntity> entityList = new ArrayList<>();
    @Bind(R.id.tl_tab)
    TabLayout tab_layout;
    @Bind(R.id.vp_content)
    ViewPager vp_layout;
    @Bind(R.id.text_click_shaixuan)
    TextView tv_shaixuan;

    /**
     * The popup is built on the first tap from entityList and reused afterwards; if it is opened
     * before loadContent has succeeded, that list is still empty.
     */
    @OnClick(R.id.text_click_shaixuan)
    public void Clicked_goPop(View view) {
        if (classifyPopupWindow == null)
            classifyPopupWindow = new ClassifyPopupWindow(this, this, entityList);
        classifyPopupWindow.show();
    }

    /**
     * Delivered on the main thread. Every tab whose category id equals the event's goods id is
     * selected in turn, so the last match wins, and an empty id selects the 全部 tab at index 0.
     * Before loadHead succeeds the list is empty and the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos(ClickClassifyEntity entity) {
        if (arrayList_head.size() > 0)
            for (int i = 0; i < arrayList_head.size(); i++) {
                if (arrayList_head.get(i).getCategoryId().equals(entity.getGoodsid())) {
                    if (vp_layout != null)
                        vp_layout.setCurrentItem(i);
                }
            }
    }

    /**
     * Starts empty and is replaced by the server list in loadHead; entry i is tab i in the pager.
     */
    private ArrayList<ClassifyHeadEntity.DataBean> arrayList_head = new ArrayList<>();
    private ClassifyViewPagerAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment2, container, false);
        ButterKnife.bind(this, view);
        // Registers for click_pos only after the views are bound, so vp_layout is already set when
        // events arrive.
        EventBus.getDefault().register(this);//eventbus
        setIconText(tv_shaixuan);
        loadHead();
        return view;
    }

    /**
     * Requests the top-level categories with an empty JSON object as body. On success, the
     * server's list becomes arrayList_head, and a 全部 entry with an empty id is inserted at its
     * front before the adapter is built.
     */
    private void loadHead() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qcateCtr/selectTopCategory", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson("{}");
        getRequest(new CustomHttpListener<ClassifyHeadEntity>(getActivity(), true, ClassifyHeadEntity.class) {
            @Override
            public void doWork(ClassifyHeadEntity entity, String msg) {
                arrayList_head = (ArrayList<ClassifyHeadEntity.DataBean>) entity.getData();
                ClassifyHeadEntity.DataBean bean = new ClassifyHeadEntity.DataBean();
                bean.setCategoryId("");
                bean.setCategoryName("全部");
                arrayList_head.add(0, bean);
                //设置ViewPager的屏幕外缓存页面数
                vp_layout.setOffscreenPageLimit(arrayList_head.size() - 1);
                adapter = new ClassifyViewPagerAdapter(getChildFragmentManager(), arrayList_head);
                vp_layout.setAdapter(adapter);
                tab_layout.setupWithViewPager(vp_layout);
                // Called inside the head request's success, so the category tree is requested only
                // after the tabs exist; if the head request fails, entityList stays empty.
                loadContent();
            }
        }, true);
    }

    private void loadContent() {
        mRequest = NoHttp.createStringRequest("https://shop.example/api/qcateCtr/selectAllCategory", HttpIp.POST);
        mRequest.setDefineRequestBodyForJson("{}");
        getRequest(new CustomHttpListener<ClassifyEntity>(getActivity(), true, ClassifyEntity.class) {
            @Override
            public void doWork(ClassifyEntity entity, String msg) {
                // Flattens the category tree into entityList. Each parent entry is built from its
                // name, its id and whether it has children, and is followed by its children. Each
                // child is tagged with the parent id as level_id and starts hidden. For example, a
                // parent with id 3 and two children yields three entries, the two children
                // carrying level_id 3.
                int size = entity.getData().size();
                for (int i = 0; i < size; i++) {
                    int pos = entity.getData().get(i).getCategoryId();
                    String name = "" + entity.getData().get(i).getCategoryName();
                    ClassifyPopEntity classifyPopEntity = new ClassifyPopEntity(true, name, pos, true,
                            entity.getData().get(i).getQbbCategoryQrs().size() > 0);
                    entityList.add(classifyPopEntity);
                    //子类
                    int sonSize = entity.getData().get(i).getQbbCategoryQrs().size();
                    if (sonSize > 0)
                        for (int s = 0; s < sonSize; s++) {
                            ClassifyPopEntity entitySon = new ClassifyPopEntity(entity.getData().get(i).getQbbCategoryQrs().get(s));
                            entitySon.t.setLevel_id(pos);
                            entitySon.t.setHide(true);
                            entityList.add(entitySon);
                        }
                }
            }
        }, true);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onPopWindowClickListener(View view, List<ClassifyCheckMode> modeList) {
        // Any selection tints the filter label with the theme color; an empty selection turns it
        // back to white.
        if (modeList.size() > 0)
            tv_shaixuan.setTextColor(getResources().getColor(R.color.zhutise));
        else
            tv_shaixuan.setTextColor(getResources().getColor(R.color.white));
        switch (view.getId()) {
            // Confirm and reset share one branch. Selected category ids are grouped by level_id,
            // in first-seen order, into a list of maps that each hold one categoryIdOr list. For
            // example, picks (level A, c1), (A, c2), (B, c3) give two maps: [c1, c2] and [c3]. An
            // empty selection serializes to an empty JSON array.
            case R.id.text_click_aure:
            case R.id.text_click_resert:
                List<String> listId = new ArrayList<>();
                for (ClassifyCheckMode classifyCheckMode : modeList) {
                    if (!listId.contains(classifyCheckMode.getLevel_id()))
                        listId.add(classifyCheckMode.getLevel_id());
                }
                List<Object> ors = new ArrayList<>();
                for (String levelId : listId) {
                    List<Object> categoryIdOr = new ArrayList<>();
                    Map<String, List> orMap = new HashMap<>();
                    for (int i = 0; i < modeList.size(); i++) {
                        if (TextUtils.equals(levelId, modeList.get(i).getLevel_id()))
                            categoryIdOr.add(modeList.get(i).getCategoryId());
                    }
                    orMap.put("categoryIdOr", categoryIdOr);
                    ors.add(orMap);
                }
                Gson gson = new Gson();
                if (adapter != null)//分类还未加载成功时没有分类页
                    adapter.setClassifyRequest(gson.toJson(ors));
                break;
        }
    }
}
