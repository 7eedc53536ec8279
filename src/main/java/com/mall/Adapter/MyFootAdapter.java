/*
 * Binds a footprint list made of header rows and goods rows: headers use item_my_foot_head and
 * goods use item_collect_goods. convertHead writes the header text, and convert fills a goods row
 * from the wrapped item.t. The selection helpers skip header rows by checking isHeader before they
 * touch t. setShowCheck stores the flag and then rebinds every row.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.mall.base.App;
import com.mall.model.MyFootEntity;
import com.mall.model.MyFootSectionEntity;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFootAdapter extends BaseSectionQuickAdapter<MyFootSectionEntity, BaseMyViewHolder> {
    private boolean ShowCheck = false;  //显示选择框
    /**
     * Screen width less 36dp converted to pixels, computed once when the adapter is created;
     * convert divides it into thirds.
     */
    private int ScreenWidth = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance, 36);  //屏幕的宽度

    public MyFootAdapter(List<MyFootSectionEntity> data) {
        super(R.layout.item_collect_goods, R.layout.item_my_foot_head, data);

    }

    @Override
    protected void convertHead(BaseMyViewHolder baseMyViewHolder, MyFootSectionEntity myFootSectionEntity) {
        baseMyViewHolder.setText(R.id.text_title, myFootSectionEntity.header);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, MyFootSectionEntity item) {
        MyFootEntity.DataBean.QbbUserFootprintQcsBean data = item.t;

        // Square image a third of the usable width; for example, a usable 972 px gives 324 by 324.
        helper.setWidth_height(R.id.image_goods, ScreenWidth / 3, ScreenWidth / 3)
                .setImageURI(R.id.image_goods, data.getPictureurl())
                .setText(R.id.goods_name, data.getGoodsname())
                .setText(R.id.text_goods_price, data.getGoodspresentprice() + "")
                .setChecked(R.id.check_item, data.isCheck())
                .setVisible(R.id.check_item, ShowCheck);    //显示选择框
    }

    /**
     * 是否显示选择框
     */
    public void setShowCheck(boolean showCheck) {
        ShowCheck = showCheck;
        notifyDataSetChanged();
    }

    //是否全选
    public boolean getAllCheck() {
        // Headers are ignored, so an empty list or one holding only headers gives true.
        for (MyFootSectionEntity item : getData()) {
            if (!item.isHeader && !item.t.isCheck()) {
                return false;
            }
        }
        return true;
    }

    //获取选中项ID
    public List<Map<String, Object>> getCheckAllID() {
        List<Map<String, Object>> CheckAll = new ArrayList<>();
        // Each checked goods row adds one map with the single key goodsid, in list order.
        for (MyFootSectionEntity item : getData()) {
            Map<String, Object> Map = new HashMap<>();
            if (!item.isHeader && item.t.isCheck()) {
                Map.put("goodsid", item.t.getGoodsid());
                CheckAll.add(Map);
            }
        }
        return CheckAll;
    }
}
