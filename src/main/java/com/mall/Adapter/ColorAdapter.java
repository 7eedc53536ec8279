/*
 * Shows color swatches, each an icon-font glyph tinted with the entity's hex value, plus its name
 * and a check glyph whose visibility follows the entity's check flag. Each row's content is
 * scrolled and rotated by values stored on its entity, and its width is fixed to an eighth of the
 * screen.
 */
package com.mall.Adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.ColorItemEntity;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ColorItemEntity, BaseMyViewHolder> {
    /**
     * Stored by setClickPostion and starts at -1.
     */
    private int pos = -1;
    /**
     * Full screen width in pixels; each swatch takes width/8, e.g. 1080 gives 135.
     */
    private int width = ScreenUtil.getScreenWidth(App.mInstance);

    public ColorAdapter(List data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, ColorItemEntity colorItemEntity) {
        LinearLayout linearLayout = holder.getView(R.id.linear_content);
        int scroll = colorItemEntity.getScroll();
        // The vertical scroll is twice the horizontal: a scroll value of 10 gives x 10 and y 20.
        linearLayout.setScrollX(scroll);
        linearLayout.setScrollY(scroll * 2);
        linearLayout.setRotation(colorItemEntity.getRotation());
        // getValue must be six or eight hex digits without '#', because it is prefixed with '#'
        // and parsed by Color.parseColor, which throws IllegalArgumentException on anything else.
        holder.setWidth(R.id.linear_content,width/8).setIconText(mContext, R.id.text_color)
                .setIconText(mContext, R.id.text_choose)
                .setVisibility(R.id.text_choose,colorItemEntity.isCheck())
                .setTextColor(R.id.text_color, Color.parseColor("#"+colorItemEntity.getValue()))
                .setText(R.id.text_name,colorItemEntity.getName());
    }

    public void setClickPostion(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

}
