/*
 * Binds a user's collected goods into a list and reports which rows are checked; the width of each
 * item image depends on a column setting. convert reads the Columns and ShowCheck fields on every
 * bind, so setColumns and setShowCheck store the new value and then call notifyDataSetChanged to
 * rebind the rows. getAllCheck, getCheckAllMode and getCheckAllID each walk getData() and read
 * each row's isChecked flag, so the selection is kept in the row objects, not in the adapter.
 */
package com.mall.Adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.MyCollectEntity;
import com.mall.smzj.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListAdapter extends BaseQuickAdapter<MyCollectEntity.DataBean.PageinfoBean.RowsBean, BaseMyViewHolder> {

    /**
     * Compared as text with "1" in convert; any other value, including null, takes the half-width
     * branch.
     */
    private String Columns = "1";   //每行显示个数
    private boolean ShowCheck = false;  //显示选择框
    private int ScreenWidth = App.ScreenWidth;  //屏幕的宽度

    public MyCollectListAdapter(List data) {
        super(R.layout.item_collect_goods, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, MyCollectEntity.DataBean.PageinfoBean.RowsBean item) {
        // Example: with ScreenWidth 1080, one column gives the image 1080 pixels and anything else
        // gives 540 (integer division), each with its own placeholder drawable.
        if (TextUtils.equals("1", Columns)) {
            helper.setWidth(R.id.image_goods, ScreenWidth)
                    .setImageURI(R.id.image_goods, R.drawable.ic_zhanwei_loading02, item.getPictureurl());
        } else {
            helper.setWidth(R.id.image_goods, ScreenWidth / 2)
                    .setImageURI(R.id.image_goods, R.drawable.ic_zhanwei_loading03, item.getPictureurl());
        }
        // The checkbox state is set on every bind from the row itself, so a recycled view never
        // keeps the previous row's tick.
        helper.setText(R.id.goods_name, item.getGoodsname())
                .setText(R.id.text_goods_price, item.getPrice() + "")
                .setChecked(R.id.check_item, item.isChecked())
                .setVisible(R.id.check_item, ShowCheck);    //显示选择框
    }

    /**
     * 是否显示选择框
     */
    public void setShowCheck(boolean showCheck) {
        ShowCheck = showCheck;
        notifyDataSetChanged();
    }

    /**
     * 每行显示个数
     */
    public void setColumns(String columns) {
        Columns = columns;
        notifyDataSetChanged();
    }


    /**
     * Returns true for an empty list, because no row fails the check.
     */
    public boolean getAllCheck() {
        for (MyCollectEntity.DataBean.PageinfoBean.RowsBean item : getData()) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the checked row objects themselves in getData() order, so later changes to them
     * affect the adapter's rows.
     */
    public List<MyCollectEntity.DataBean.PageinfoBean.RowsBean> getCheckAllMode() {
        List<MyCollectEntity.DataBean.PageinfoBean.RowsBean> CheckAllItem = new ArrayList<>();
        for (MyCollectEntity.DataBean.PageinfoBean.RowsBean item : getData()) {
            if (item.isChecked()) {
                CheckAllItem.add(item);
            }
        }
        return CheckAllItem;
    }

    public List<Long> getCheckAllID() {
        List<Long> CheckID = new ArrayList<>();
        // Each checked row's goods id is converted with Long.valueOf, keeping list order.
        for (MyCollectEntity.DataBean.PageinfoBean.RowsBean item : getData()) {
            if (item.isChecked()) {
                CheckID.add(Long.valueOf(item.getGoodsId()));
            }
        }
        return CheckID;

    }
}
