/*
 * Binds each cart item on the order confirmation screen to a row: goods details, price, quantity,
 * cached total, check state, the item's coupon, an auxiliary-materials line, a tag cloud of chosen
 * size and craft options, and an editable order note. The StringBuffer, the tag list and the
 * tagFlowLayout field are shared by every bind, so each convert call resets them before filling
 * them for its own row. Coupon-area clicks go to the registered YHQClickListener, and note edits
 * are written back into the bound item.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.CartEntity;
import com.mall.smzj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 确认下单适配器
 */
public class CommitOrderAdapter extends BaseQuickAdapter<CartEntity.DataBean, BaseMyViewHolder> {

    private Context context;
    private YHQClickListener listener;
    /**
     * Points at the tag layout of the row being bound; convert sets it before loadCraftQrList
     * reads it.
     */
    private TagFlowLayout tagFlowLayout;
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Reused list of tag labels for the row being bound, cleared on each bind before it is
     * refilled.
     */
    private List<String> list_cart = new ArrayList<>();
    private TagAdapter tagAdapter = null;

    public CommitOrderAdapter(List<CartEntity.DataBean> data, Context context) {
        super(R.layout.item_cart_order, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final CartEntity.DataBean listBean) {
        tagFlowLayout = holder.getView(R.id.tagflow_cart);
        holder.setImageURI(R.id.image_cart, listBean.getGoodsItemUrl() , 5)
                .setText(R.id.goodsName, listBean.getGoodsName())
                .setText(R.id.goodsItemName, listBean.getGoodsItemName())
                .setText(R.id.unitPrice, "￥" + listBean.getGoodsItemPresentPrice())
                .setText(R.id.goodsItemUnit, "/" + listBean.getGoodsItemUnit() + "  数量：")
                .setText(R.id.sumWidyh, listBean.getBuyNumber() + listBean.getGoodsItemUnit())
                .setText(R.id.text_all_price, ""+listBean.getCacheAmmount())
                .setChecked(R.id.check_item, listBean.isCheck());


        holder.setText(R.id.text_coupon_title,listBean.getCoupon_name())
                .setText(R.id.text_coupon_price,listBean.getCoupon_discount())
                .setText(R.id.text_order_price,""+ listBean.getCoupon_discountamount()+ "");

        // Drops what the previous row appended. Each entry is name, number and unit followed by a
        // comma, so entries (A, 2, m) and (B, 1, m) give "A2m,B1m," with the trailing comma kept.
        // With no entries the line is hidden.
        stringBuffer.setLength(0);
        if (listBean.getTechnologyQr().size() > 0) {
            for (CartEntity.DataBean.TechnologyQrBean technologyQrBean : listBean.getTechnologyQr()) {
                stringBuffer.append(technologyQrBean.getTechnologyName() + technologyQrBean.getTechnologyNumber() + technologyQrBean.getTechnologyUnit() + ",");
            }
            holder.setVisibility(R.id.text_fuliao, true)
                    .setText(R.id.text_fuliao, "辅料：" + stringBuffer);
        } else {
            holder.setVisibility(R.id.text_fuliao, false);
        }

        final List<CartEntity.DataBean.CraftQrBean> craftQrBeans = listBean.getCraftQr();
        list_cart.clear();
        // Width and height tags are added only when isWidth is not -1, each suffixed with the
        // item's unit, e.g. width 120 with unit cm gives "宽：120cm".
        if (listBean.getIsWidth() != -1 && !TextUtils.isEmpty(listBean.getWidth() + "")) {
            list_cart.add("宽：" + listBean.getWidth() + listBean.getGoodsItemUnit());
        }
        if (listBean.getIsWidth() != -1 && !TextUtils.isEmpty(listBean.getHeight() + "")) {
            list_cart.add("高：" + listBean.getHeight() + listBean.getGoodsItemUnit());
        }
        // Every craft item whose status is true becomes a tag "craftName：itemName"; unselected
        // items are skipped.
        for (int i = 0; i < craftQrBeans.size(); i++) {
            for (int j = 0; j < craftQrBeans.get(i).getCraftItemQrList().size(); j++) {
                if (craftQrBeans.get(i).getCraftItemQrList().get(j).isStatus()){
                    list_cart.add(craftQrBeans.get(i).getCraftName() + "：" + craftQrBeans.get(i).getCraftItemQrList().get(j).getCraftItemName());
                }
            }
        }

        loadCraftQrList(list_cart);
        holder.setOnClickListener(R.id.linear_yhq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the clicked view and the holder's position less one to the listener set
                // through setOnItemYHQClickListener.
                listener.YHQClickListener(v, holder.getPosition() - 1);
            }
        });
        final EditText editText = holder.getView(R.id.edit_coupon_liuyan);
        // Detaches the watcher left by the row this view showed before, so the setText below does
        // not write into that earlier item's note.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());//复用的行先去掉上一条的监听
        editText.setText(listBean.getOrdercontent());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the full current text in the bound item, so the note
                    // survives recycling and is restored by the setText above on the next bind.
                    listBean.setOrdercontent(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(watcher);
    }

    /**
     * tagFlowLayout 设置数据适配器
     */
    private void loadCraftQrList(List<String> datalist) {
        // A new TagAdapter is built on each bind over the given list; each label becomes an 11sp
        // TextView with the text color and tag background.
        tagAdapter = new TagAdapter<String>(datalist) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(context);
                tv.setTextSize(11);
                tv.setTextColor(context.getResources().getColor(R.color.text));
                tv.setBackgroundResource(R.drawable.share_cart_tv);
                tv.setText("" + s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * Sums getCoupon_discountamount over every item whatever its check state; an empty list gives
     * 0, and amounts 12.5 and 30 give 42.5.
     */
    public double getCheckAllPrice() {
        List<CartEntity.DataBean> cartBeans = getData();
        double sum = 0;
        for (CartEntity.DataBean cartBean : cartBeans) {
            sum += cartBean.getCoupon_discountamount();
        }
        return sum;
    }


    public void setOnItemYHQClickListener(YHQClickListener listener) {
        this.listener = listener;
    }

    public interface YHQClickListener {
        void YHQClickListener(View v, int position);
    }

}
