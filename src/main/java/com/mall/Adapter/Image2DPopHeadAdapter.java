/*
 * Builds a list of categories, each row showing the category name above a nested grid of its
 * sub-categories. Picking a grid cell marks that sub-category as the only checked one within its
 * parent and redraws the grid so the checked name shows in the theme colour. It then notifies the
 * listener set through setOnItemImage2DClickListener. Check state lives on the data beans, so it
 * survives rebinding and the caller can read the selection back from them.
 */
package com.mall.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.mall.model.Image2DPopEntity;
import com.mall.smzj.R;
import com.mall.utils.MyGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class Image2DPopHeadAdapter extends CommonAdapter<Image2DPopEntity.DataBean> {
    private Context context;
    private Image2DPopClickListener listener;

    public Image2DPopHeadAdapter(Context context, int layoutId, List<Image2DPopEntity.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, final Image2DPopEntity.DataBean item, final int position) {
        holder.setText(R.id.text_image2d_title, item.getCategoryName());
        MyGridView gridview = holder.getView(R.id.gridview_image2d);
        // A fresh grid adapter is created on each bind over this row's own sub-category list, so
        // the grid's contents and check flags stay tied to this category.
        final ImageHeadAdadter adadter = new ImageHeadAdadter(context, R.layout.item_text_2d_3d,
                item.getQbbCategoryQrs());
        gridview.setAdapter(adadter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
                // Every flag in this category is cleared first, so at most one sub-category per
                // category is checked while other categories keep their own selection. For
                // example, tapping cell 2 after cell 0 leaves only cell 2 checked.
                for (Image2DPopEntity.DataBean.QbbCategoryQrsBean b : item.getQbbCategoryQrs()) {
                    b.setCheck(false);
                }
                item.getQbbCategoryQrs().get(posi).setCheck(true);
                adadter.notifyDataSetChanged();
                // Only the tapped view is passed, so the caller finds the chosen sub-category
                // through the check flags.
                listener.Image2DHeadClickListener(view);
            }
        });
    }

    public void setOnItemImage2DClickListener(Image2DPopClickListener radioListener) {
        this.listener = radioListener;
    }


    public interface Image2DPopClickListener {
        void Image2DHeadClickListener(View child);
    }

    /**
     * Grid adapter that colours each sub-category name with the theme colour when it is checked
     * and white otherwise.
     */
    public class ImageHeadAdadter extends CommonAdapter<Image2DPopEntity.DataBean.QbbCategoryQrsBean> {
        private Context context;

        public ImageHeadAdadter(Context context, int layoutId, List<Image2DPopEntity.DataBean.QbbCategoryQrsBean> datas) {
            super(context, layoutId, datas);
            this.context = context;

        }

        @Override
        protected void convert(ViewHolder holder, Image2DPopEntity.DataBean.QbbCategoryQrsBean item, int position) {
            holder.setText(R.id.text_title, item.getCategoryName());
            if (item.isCheck()) {
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.zhutise));
            } else {
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.white));
            }
        }
    }
}
