/*
 * Bottom sheet for picking sub-categories. Header rows and child rows share one list with the
 * adapter, so clicks flip flags on those entries in place and notifyDataSetChanged redraws them.
 * Tapping a header toggles its expanded state and sets the hidden flag of its children; tapping a
 * child toggles its check. Both the reset and confirm buttons end by handing the checked children
 * to the listener and dismissing the window.
 */
package com.mall.smzj.Classify;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.ClassifyPopAdapter;
import com.mall.model.ClassifyCheckMode;
import com.mall.model.ClassifyEntity;
import com.mall.model.ClassifyPopEntity;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选弹窗：点分类标题展开/收起子类，点子类选中/取消，重置或确定后把选中的子类交给监听
 */
public class ClassifyPopupWindow extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private FragmentActivity activity;
    private OnPopWindowClickListener listener;
    /**
     * The same list the adapter and the span lookup read. The popup never adds or removes entries;
     * it only flips their flags.
     */
    private List<ClassifyPopEntity> entityList;
    private ClassifyPopAdapter adapter;

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(View view, List<ClassifyCheckMode> modeList);
    }

    public ClassifyPopupWindow(Fragment fragment, OnPopWindowClickListener listener, List<ClassifyPopEntity> entityList) {
        this.activity = fragment.getActivity();
        this.listener = listener;
        this.entityList = entityList;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_classify, null);
        view.findViewById(R.id.text_click_resert).setOnClickListener(this);
        view.findViewById(R.id.text_click_aure).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_classify);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ClassifyPopAdapter(activity, entityList);
        recyclerView.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header fills all 3 columns as a full-width row; children take one column each,
                // three per row.
                return ClassifyPopupWindow.this.entityList.get(position).isHeader ? 3 : 1;
            }
        });
        adapter.setOnItemClickListener(this);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The multiply happens before the divide: a 1920 px screen gives 1920 * 7 / 9 = 1493 px.
        setHeight(ScreenUtil.getScreenHeight(activity) * 7 / 9);
        setFocusable(true);
        setAnimationStyle(R.style.pop_bottom_animation);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_goodsdetail_pop_bac));
        // Focusable together with outside-touchable lets a tap outside the window dismiss it.
        setOutsideTouchable(true);
    }

    public void show() {
        // Redraws the rows first, so flags changed while the window was hidden show up.
        adapter.notifyDataSetChanged();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassifyPopEntity entity = entityList.get(position);
        if (entity.isHeader) {
            //展开/收起该分类的子类
            entity.setShow(!entity.isShow());
            for (ClassifyPopEntity son : entityList) {
                // A child belongs to a header when its level_id equals the header's categoryId.
                // Both are turned into strings before comparing.
                if (!son.isHeader && TextUtils.equals("" + son.t.getLevel_id(), "" + entity.getCategoryId())) {
                    son.t.setHide(entity.isShow());
                }
            }
        } else {
            entity.t.setCheck(!entity.t.isCheck());
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Both buttons land here. Reset clears every child's check and passes an empty list.
        // Confirm passes one ClassifyCheckMode per checked child, holding its categoryId and
        // level_id as strings, in list order.
        List<ClassifyCheckMode> modeList = new ArrayList<>();
        for (ClassifyPopEntity entity : entityList) {
            if (entity.isHeader) {
                continue;
            }
            ClassifyEntity.DataBean.QbbCategoryQrsBean bean = entity.t;
            if (v.getId() == R.id.text_click_resert) {
                bean.setCheck(false);
            } else if (bean.isCheck()) {
                modeList.add(new ClassifyCheckMode("" + bean.getCategoryId(), "" + bean.getLevel_id()));
            }
        }
        adapter.notifyDataSetChanged();
        listener.onPopWindowClickListener(v, modeList);
        dismiss();
    }
}
