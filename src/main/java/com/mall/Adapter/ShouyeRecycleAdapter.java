/*
 * Binds home style pictures into the same item_shouye_goods layout that ShouyeGoodsAdapter uses,
 * always as square half-width cells, with the picture name in the goods-name slot and no click
 * handler.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.ShouyeHeadEntity;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;

import java.util.List;

/**
 * 首页风格图片（两列）
 */
public class ShouyeRecycleAdapter extends BaseQuickAdapter<ShouyeHeadEntity.DataBean.StylePictureQrBean, BaseMyViewHolder> {

    private int ScreenWidth = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance, 20);

    public ShouyeRecycleAdapter(List data) {
        super(R.layout.item_shouye_goods, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, ShouyeHeadEntity.DataBean.StylePictureQrBean bean) {
        // Half of App.ScreenWidth minus dip2px of 20. With 1020 that is 510 by 510, the same as
        // the two-column case of ShouyeGoodsAdapter.
        holder.setImageURI(R.id.image_goods, bean.getPictureurl(), ScreenWidth / 2, ScreenWidth / 2,
                R.drawable.ic_zhanwei_loading03);
        holder.setText(R.id.goods_name, bean.getPicturename()).setGone(R.id.text_goods_price, false);
    }
}
