/*
 * ListView adapter for color rows. Each row draws a circle glyph from the app's icon font, tinted
 * with the entity color, and shows the entity name. An entry with an empty name gets a hollow
 * circle and no marker. A named entry gets a filled circle plus a marker glyph. setDataList stores
 * a separate list, but rows are drawn from the adapter's own data.
 */
package com.mall.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.mall.model.ColorItemEntity;
import com.mall.smzj.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ColorLikeListAdapter extends CommonAdapter<ColorItemEntity> {
    private Context context;
    private List<ColorItemEntity> beanList;

    public ColorLikeListAdapter(Context context, int layoutId, List<ColorItemEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setDataList(List<ColorItemEntity> list){
        beanList = list;
    }

    @Override
    protected void convert(ViewHolder holder, ColorItemEntity colorItemEntity, int position) {
        // The name picks the row variant; TextUtils.isEmpty treats null and "" alike.
        String colorName = colorItemEntity.getName();
        TextView text_color = holder.getView(R.id.text_color);
        TextView text_choose = holder.getView(R.id.text_choose);
        // Both views need the icon font before the glyph strings render as icons, and it is
        // applied on every bind because views are recycled.
        setIconText(context, text_color);
        setIconText(context, text_choose);
        // In this branch the name is empty, so text_name ends up blank.
        if (TextUtils.isEmpty(colorName)) {
            holder.setVisible(R.id.text_choose,false)
                    .setText(R.id.text_color,context.getResources().getString(R.string.icon_kongxin_yuanquan))
                    .setTextColor(R.id.text_color, Color.parseColor("#"+colorItemEntity.getValue()))
                    .setText(R.id.text_name,colorItemEntity.getName());

        } else {
            // text_choose is made visible again here because a recycled view may have been hidden
            // by the empty-name branch.
            holder.setVisible(R.id.text_choose,true)
                    .setText(R.id.text_choose,context.getResources().getString(R.string.icon_clolr_no))
                    .setText(R.id.text_color,context.getResources().getString(R.string.icon_yuanquan))
                    .setTextColor(R.id.text_color,Color.parseColor("#"+colorItemEntity.getValue()))
                    .setText(R.id.text_name,colorItemEntity.getName());
        }
    }

    /**
     * Loads the typeface from the assets file on every call, twice per bound row, and returns this
     * so calls can be chained.
     */
    public ColorLikeListAdapter setIconText(Context context, TextView textView) {
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(iconFont);
        return this;
    }

}
