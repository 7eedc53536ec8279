/*
 * Shows each string of the list as a goods name; appending "" turns a null entry into the text
 * "null".
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.smzj.R;

import java.util.List;

public class QbbAdapter extends BaseQuickAdapter<String, BaseMyViewHolder> {

    public QbbAdapter(List<String> data) {
        super(R.layout.item_shouye_goods, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, String mallQbb) {
        holder.setText(R.id.goods_name, mallQbb + "");
    }
}
