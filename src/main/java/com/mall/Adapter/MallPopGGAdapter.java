/*
 * Binds craft options for a product popup. An option without an image URL is drawn as a text chip,
 * and one with a URL as an image with a caption. In both forms the option's status flag selects
 * the look: a theme-coloured chip or border when set, and a grey chip or white border when not.
 * The adapter only reflects the flags on the beans and does not change them.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mall.model.CartEntity;
import com.mall.smzj.R;
import com.szysky.customize.siv.SImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//工艺选项：无图片时显示文字，有图片时显示图片
public class MallPopGGAdapter extends CommonAdapter<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> {
    private Context context;


    public MallPopGGAdapter(Context context, int layoutId, List<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, final CartEntity.DataBean.CraftQrBean.CraftItemQrListBean craftItemQrListBean, final int position) {
        // TextUtils.equals(null, x) is true only when x is null, so an empty-string URL still
        // takes the image branch.
        if (TextUtils.equals(null, craftItemQrListBean.getUrl())) {
            // Both views are toggled explicitly on every bind because a recycled item view may
            // have shown the other form for a previous option.
            holder.setVisible(R.id.text_titlte, true)
                    .setVisible(R.id.fragment_img, false)
                    .setText(R.id.text_titlte, "" + craftItemQrListBean.getCraftItemName());

            if (craftItemQrListBean.isStatus()) {
                holder.setBackgroundRes(R.id.text_titlte, R.drawable.shape_goodsdetail_pop_bac_check)
                        .setTextColor(R.id.text_titlte, context.getResources().getColor(R.color.zhutise));
            } else {
                holder.setBackgroundRes(R.id.text_titlte, R.drawable.shape_circle_hui_5)
                        .setTextColor(R.id.text_titlte, context.getResources().getColor(R.color.text));
            }
        } else {
            holder.setVisible(R.id.text_titlte, false)
                    .setVisible(R.id.fragment_img, true)
                    .setText(R.id.text_img_titlte, "" + craftItemQrListBean.getCraftItemName());
            SImageView imageView = holder.getView(R.id.image_liantou);
            imageView.setImageUrls(craftItemQrListBean.getUrl());
            // The selection in the image form is shown only through the border colour of the image
            // view.
            if (craftItemQrListBean.isStatus()) {
                imageView.setBorderColor(context.getResources().getColor(R.color.zhutise));
            } else {
                imageView.setBorderColor(context.getResources().getColor(R.color.white));
            }
        }
    }
}
