/*
 * Renders a sectioned category list. Header rows show a section title with an arrow. Item rows
 * show a category name styled as selected or not. Both read flags on the entities (isMore, isShow,
 * isCheck, isHide), and nothing in this adapter changes them.
 */
package com.mall.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.mall.model.ClassifyEntity;
import com.mall.model.ClassifyPopEntity;
import com.mall.smzj.R;

import java.util.List;

public class ClassifyPopAdapter extends BaseSectionQuickAdapter<ClassifyPopEntity, BaseMyViewHolder> {
    private Context context;
    public ClassifyPopAdapter(Context context, List<ClassifyPopEntity> list) {
        // The first layout is used for item rows and the second for section headers.
        super(R.layout.item_classify_pop_item, R.layout.item_classify_head, list);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseMyViewHolder helper, ClassifyPopEntity item) {
        // The arrow's visibility follows isMore; its icon shows the top arrow when isShow is true
        // and the bottom arrow otherwise.
        helper.setText(R.id.text_classify_title,item.header)
                .setGone(R.id.image_t_and_b,item.isMore());
        if (item.isShow()) {
            helper.setImageResource(R.id.image_t_and_b, R.drawable.ic_classify_top);
        } else {
            helper.setImageResource(R.id.image_t_and_b, R.drawable.ic_classify_bottom);
        }
    }

    @Override
    protected void convert(BaseMyViewHolder helper, ClassifyPopEntity item) {
        // item.t is the category bean wrapped by the section entity.
        ClassifyEntity.DataBean.QbbCategoryQrsBean categoryQrsBean = item.t;
        // Checked categories get the theme-colored background and text; all others get the grey
        // background and nav text color.
        if (categoryQrsBean.isCheck()) {
            helper.setBackgroundRes(R.id.text_classify_pop_name, R.drawable.shape_circle_zhuti_5)
            .setTextColor(R.id.text_classify_pop_name,context.getResources().getColor(R.color.zhutise));
        } else {
            helper.setBackgroundRes(R.id.text_classify_pop_name, R.drawable.shape_circle_hui_5)
                    .setTextColor(R.id.text_classify_pop_name,context.getResources().getColor(R.color.qbb_nav));
        }
        // The name's visibility is driven by isHide() exactly as passed.
        helper.setVisibility(R.id.text_classify_pop_name,categoryQrsBean.isHide())
                .setText(R.id.text_classify_pop_name,categoryQrsBean.getCategoryName());
    }

}
