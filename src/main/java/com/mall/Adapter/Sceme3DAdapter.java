/*
 * Binds a grid of 3D scheme pictures the same way the 2D adapter does, but the image comes from
 * the front field, the title shows only for the style 系统方案, and no Activity is held. The check
 * state lives in each entity, and the checkbox visibility switch applies to the whole adapter.
 */
package com.mall.Adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.Sceme3DEntity;
import com.mall.smzj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sceme3DAdapter extends BaseQuickAdapter<Sceme3DEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private boolean ShowCheck = false;
    /**
     * E.g. a ScreenWidth of 1080 leaves 1020, so each image is a 510 by 510 square.
     */
    private int ScreenWidth = App.ScreenWidth - 60;//屏幕宽度减去边距
    OnTitleClickListener listener;
    private String show_style = "";

    public Sceme3DAdapter(List data, String style) {
        super(R.layout.item_sceme_2d_3d, data);
        this.show_style = style;
    }

    @Override
    protected void convert(BaseMyViewHolder holder, final Sceme3DEntity.DataBean.RowsBean dataBean) {
        holder
                .setWidth_height(R.id.image_url,ScreenWidth / 2,ScreenWidth / 2)
                .setImageURI(R.id.image_url, dataBean.getFront())
                .setText(R.id.scheme_title, dataBean.getPicturename())
                .setGone(R.id.scheme_title, !(TextUtils.equals(show_style, "系统方案")))
                .setChecked(R.id.check_item, dataBean.isChecked())
                .setVisible(R.id.check_item, ShowCheck);

        holder.getView(R.id.scheme_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty name is sent as ""; the listener must be set through
                // setOnSchemeTitleListener before any title is tapped.
                String schemeTitle = dataBean.getPicturename();
                schemeTitle = TextUtils.isEmpty(schemeTitle) ? "" : schemeTitle;
                listener.onTitleClickListener(holder.getAdapterPosition(), dataBean.getPictureid() + "", schemeTitle);
            }
        });
    }

    public void setShowCheck(boolean showCheck) {
        ShowCheck = showCheck;
        // Rebinds every row so all checkboxes show or hide together.
        Sceme3DAdapter.this.notifyDataSetChanged();
    }

    /**
     * 获得被条目所有的全选状态
     */
    public boolean getAllCheck() {
        // Returns true when every row is checked, including when the list is empty.
        for (Sceme3DEntity.DataBean.RowsBean rowsBean : getData()) {
            if (!rowsBean.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获得选择数据的列表
     */
    public ArrayList<Map<String, Object>> getCheckAllID() {
        // Each checked row becomes a map holding only its pictureid, in list order.
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (Sceme3DEntity.DataBean.RowsBean rowsBean : getData()) {
            if (rowsBean.isChecked()) {
                Map<String, Object> map = new HashMap<>();
                map.put("pictureid", rowsBean.getPictureid());
                list.add(map);
            }
        }
        return list;
    }


    public void setOnSchemeTitleListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    //定义一个接口，用于标题点击后回调
    public interface OnTitleClickListener {
        void onTitleClickListener(int position, String pictureId, String pictureName);
    }
}
