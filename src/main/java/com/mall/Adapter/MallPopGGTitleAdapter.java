/*
 * Single-choice list of product specifications. The row whose position equals selectedIndex is
 * drawn with the filled theme background and white text, and every other row with the grey chip
 * and nav-coloured text. Callers change the choice through setSelectedIndex, which redraws the
 * whole list, and read it back with getSelectedIndex.
 */
package com.mall.Adapter;

import android.content.Context;

import com.mall.model.CartEntity;
import com.mall.smzj.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//可单选的商品规格列表
public class MallPopGGTitleAdapter extends CommonAdapter<CartEntity.DataBean> {
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted until a selection is made; the value is
     * not checked against the list size.
     */
    private int selectedIndex = -1;//默认未选中


    public MallPopGGTitleAdapter(Context context, int layoutId, List<CartEntity.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, final CartEntity.DataBean mallPopEntity, final int position) {
        holder.setText(R.id.text_classify_pop_name, mallPopEntity.getGoodsItemName());
        if (selectedIndex == position) {
            holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_circle_zhutise_5)
                    .setTextColor(R.id.text_classify_pop_name, context.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_circle_hui_5)
                    .setTextColor(R.id.text_classify_pop_name, context.getResources().getColor(R.color.qbb_nav));
        }
    }

    /**
     * 设置选中项并刷新列表
     *
     * @param position
     */
    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
        // A full refresh is needed so that the previously selected row loses its highlight as
        // well.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

}
