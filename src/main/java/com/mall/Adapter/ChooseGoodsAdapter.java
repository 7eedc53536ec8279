/*
 * Shows goods as selectable cards with an image, a name and a checkbox mirroring each row's
 * isIscheck flag. Image sizes follow the column mode set through setColumns. getCheckAllID gathers
 * the rows currently flagged as checked.
 */
package com.mall.Adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsAdapter extends BaseQuickAdapter<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean,BaseMyViewHolder> {

    /**
     * Column mode as a string: only "1" selects the wide single-column image, and any other value
     * gives the half-width square.
     */
    private String Columns = "1";
    /**
     * Screen width less 20dp, the basis for both image sizes.
     */
    private int ScreenWidth = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance,20);

    public ChooseGoodsAdapter(List data) {
        super(R.layout.item_choose_goods, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean rowsBean) {
        // With 1000 px available, mode "1" requests a 1000×400 image (width × 2/5); any other mode
        // requests 500×500.
        if (TextUtils.equals("1", Columns)) {
            holder.setImageURI(R.id.image_goods, rowsBean.getPictureurl(), ScreenWidth, ScreenWidth *2/5,
                    R.drawable.ic_zhanwei_loading02);
        } else {
            holder.setImageURI(R.id.image_goods, rowsBean.getPictureurl(), ScreenWidth/2, ScreenWidth/2,
                    R.drawable.ic_zhanwei_loading03);
        }
        holder.setText(R.id.goods_name,rowsBean.getGoodsname()).setChecked(R.id.check_item,rowsBean.isIscheck());
    }

    public void setColumns(String columns) {
        Columns = columns;
        // Rebinds every row so images are resized for the new mode.
        notifyDataSetChanged();
    }

    /**
     * Returns the checked row objects themselves, in list order; the list is empty when none are
     * checked.
     */
    public List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> getCheckAllID() {
        List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> goodsList = new ArrayList<>();
        for(ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean bean: getData()) {
            if (bean.isIscheck()) {
                goodsList.add(bean);
            }
        }
        return goodsList;
    }

}
