/*
 * Binds each address entry into an item_address row of a RecyclerView list, using BaseMyViewHolder
 * as the row holder. For each row, convert fills in the name, its first character, the phone and
 * the address. Default entries get an inline icon in front of the address. convert also wires an
 * edit button that opens AddaddressActivity with the entry attached. The constructor flag decides
 * whether each row's selection checkbox is shown.
 */
package com.mall.Adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.AddressListEntity;
import com.mall.smzj.Address.AddaddressActivity;
import com.mall.smzj.R;

import java.util.List;

public class AddressListyAdapter extends BaseQuickAdapter<AddressListEntity.DataBean, BaseMyViewHolder> {
    /**
     * When true, rows show the check_address box: setGone in convert makes the view visible for
     * true and GONE for false.
     */
    private boolean isOrderUpdate = false;

    public AddressListyAdapter(List data, boolean isOrderUpdate) {
        super(R.layout.item_address, data);
        this.isOrderUpdate = isOrderUpdate;
    }

    @Override
    protected void convert(BaseMyViewHolder holder, AddressListEntity.DataBean bean) {
        String nameText = bean.getName();
        if (TextUtils.isEmpty(nameText)) {
            holder.setText(R.id.text_name, "")
                    .setText(R.id.text_title, "");
        } else {
            // text_title gets only the first character, so a name of "Abc" shows "A". The isEmpty
            // branch above catches null and empty names before substring is reached.
            holder.setText(R.id.text_name, nameText)
                    .setText(R.id.text_title, nameText.substring(0, 1));
        }
        holder.setText(R.id.text_phone, bean.getPhone())
                .setGone(R.id.check_address, isOrderUpdate)
                .setChecked(R.id.check_address, bean.isCheck());
        if (1 == bean.getMark()) {
            // 默认地址：在地址前插入图标
            SpannableString drawing = new SpannableString(" " + bean.getAddress() + bean.getAddressdetail());
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_moren);
            // ImageSpan draws using the drawable's bounds, so they are set here to its minimum
            // size before the span is built.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            drawing.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.text_address, drawing);
        } else {
            holder.setText(R.id.text_address, bean.getAddress() + bean.getAddressdetail());
        }
        // The listener is set again on every bind, so a recycled row opens the entry it currently
        // shows. The bean goes into the bundle under the key addressInfo, which needs it to be
        // Serializable. BaseMyViewHolder.startActivity adds FLAG_ACTIVITY_SINGLE_TOP.
        holder.setOnClickListener(R.id.image_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressInfo", bean);
                holder.startActivity(holder.getConvertView().getContext(), AddaddressActivity.class, bundle);
            }
        });

    }
}
