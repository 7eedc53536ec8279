/*
 * ListView adapter for result colors. Each row shows a filled circle glyph from the app's icon
 * font, tinted with the entity color, next to the entity name. The marker glyph is always hidden,
 * and no row varies by name.
 */
package com.mall.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.mall.model.ColorItemEntity;
import com.mall.smzj.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ColorResultListAdapter extends CommonAdapter<ColorItemEntity> {
    private Context context;

    public ColorResultListAdapter(Context context, int layoutId, List<ColorItemEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }


    @Override
    protected void convert(ViewHolder holder, ColorItemEntity colorItemEntity, int position) {
        TextView text_color = holder.getView(R.id.text_color);
        TextView text_choose = holder.getView(R.id.text_choose);
        // The icon font is applied on every bind because rows are recycled and the glyph string
        // needs it to render as an icon.
        setIconText(context, text_color);
        setIconText(context, text_choose);
        // getValue must be hex digits without '#', since it is prefixed and parsed by
        // Color.parseColor, which throws otherwise.
        holder.setVisible(R.id.text_choose,false)
                .setText(R.id.text_color,context.getResources().getString(R.string.icon_yuanquan))
                .setTextColor(R.id.text_color, Color.parseColor("#"+colorItemEntity.getValue()))
                .setText(R.id.text_name,colorItemEntity.getName());
    }

    /**
     * Creates the typeface from the iconfont asset on every call and returns this for chaining.
     */
    public ColorResultListAdapter setIconText(Context context, TextView textView) {
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        textView.setTypeface(iconFont);
        return this;
    }

}
