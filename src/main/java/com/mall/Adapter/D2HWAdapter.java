/*
 * Shows 2D items as square thumbnails one seventh of the screen wide, with the title visible only
 * on the selected item.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.Image2DHWEntity;
import com.mall.smzj.R;

import java.util.List;

public class D2HWAdapter extends BaseQuickAdapter<Image2DHWEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * Previous and current selection positions; -1 means none.
     */
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;
    private int width ;

    public D2HWAdapter(List data) {
        super(R.layout.item_image_2d_hw,data);
        width = App.ScreenWidth / 7;
    }

    @Override
    protected void convert(BaseMyViewHolder holder, final Image2DHWEntity.DataBean.RowsBean objBean) {
        holder.setWidth_height(R.id.image_goods,width,width)
                .setImageURI(R.id.image_goods,objBean.getPictureUrl(),5)
                .setText(R.id.text_2d_title,""+objBean.getGoodsName())
                .setVisible(R.id.text_2d_title,curSeleIndex == holder.getAdapterPosition());

    }

    /**
     * Moves the selection to p and refreshes only the old and new rows, e.g. going from 2 to 5
     * rebinds rows 2 and 5 so row 2 hides its title and row 5 shows it; passing -1 clears the
     * selection.
     */
    public void setClickPostion(int p) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = p;
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);
        }
    }
}
