/*
 * Binds each shopping-cart entry into an item_cart row and lets the owning screen read selections
 * and totals from the check flag stored on each entry. convert fills the thumbnail, names, prices
 * and quantity. It builds a supplementary-material line from the technology list. It gathers
 * width, height and selected craft options into tags in the row's TagFlowLayout, cut to six until
 * the entry is marked open. Checkbox toggles write the flag back to the entry and notify the
 * registered listener. getAllCheck, getCheckAllPrice, getCheckAllMode and getCheckCollect each
 * rescan the full data list whenever they are called.
 */
package com.mall.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.CartEntity;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.mall.utils.ScreenUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartListAdapter extends BaseQuickAdapter<CartEntity.DataBean, BaseMyViewHolder> {
    private Context context;
    private OnCheckedChangeListener changeListener;
    /**
     * Shared by every bind, so it must be emptied before each row is built.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Tag texts for the row being bound; shared by all rows and rebuilt on every convert, so it
     * only ever reflects the most recently bound entry.
     */
    private List<String> list_cart = new ArrayList<>();
    /**
     * Holds the tag layout of the row bound last; loadCraftQrList always attaches to this view.
     */
    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter = null;
    /**
     * Thumbnail width and height in pixels, converted from 70dp once when the adapter is created.
     */
    private int width = ScreenUtil.dip2px(App.mInstance,70);

    public CartListAdapter(List<CartEntity.DataBean> data, Context context) {
        super(R.layout.item_cart, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseMyViewHolder holder, final CartEntity.DataBean dataBean) {
        boolean isCheck = dataBean.isCheck();
        tagFlowLayout = holder.getView(R.id.tagflow_cart);
        // cart_dingzhi's visibility follows whether getIsWidth() differs from -1, the same test
        // that decides below whether width and height tags are added.
        holder.setImageURI(R.id.image_cart,dataBean.getGoodsItemUrl(),5).setWidth_height(R.id.image_cart,width,width)
                .setText(R.id.goodsName,dataBean.getGoodsName()).setText(R.id.goodsItemName,dataBean.getGoodsItemName())
                .setText(R.id.unitPrice,"￥"+dataBean.getUnitPrice())
                .setText(R.id.goodsItemUnit,"/"+dataBean.getGoodsItemUnit()+"  数量：")
                .setText(R.id.sumWidyh,dataBean.getSumWidyh()+dataBean.getGoodsItemUnit())
                .setText(R.id.text_all_price,dataBean.getCacheAmmount()+"").setChecked(R.id.check_item,isCheck)
                .setGone(R.id.cart_dingzhi,dataBean.getIsWidth() != -1);
        // Cleared first because the buffer still holds the previous row's text.
        stringBuffer.setLength(0);
        // The name, number and unit fields of each technology entry are concatenated and followed
        // by a comma, so two entries give two comma-terminated chunks; with an empty list the line
        // is hidden.
        if (dataBean.getTechnologyQr().size() > 0) {
            for (CartEntity.DataBean.TechnologyQrBean technologyQrBean: dataBean.getTechnologyQr()) {
                stringBuffer.append(technologyQrBean.getTechnologyName() + technologyQrBean.getTechnologyNumber() +
                        technologyQrBean.getTechnologyUnit() + technologyQrBean.getTechnologyUnit() + ",");
            }
            holder.setVisibility(R.id.text_fuliao,true).setText(R.id.text_fuliao,"辅料：" + stringBuffer);
        } else {
            holder.setVisibility(R.id.text_fuliao,false);
        }
        List<CartEntity.DataBean.CraftQrBean> craftList = dataBean.getCraftQr();
        // Reset because the list is a field shared by all rows.
        list_cart.clear();
        // Width and height tags appear only for entries whose getIsWidth() is not -1; each value
        // is followed by the item unit, e.g. width 120 with unit "cm" gives 宽：120cm.
        if (dataBean.getIsWidth() != -1 && !TextUtils.isEmpty(dataBean.getWidth() + "")) {
            list_cart.add("宽：" + dataBean.getWidth() + dataBean.getGoodsItemUnit());
        }
        if (dataBean.getIsWidth() != -1 && !TextUtils.isEmpty(dataBean.getHeight() + "")) {
            list_cart.add("高：" + dataBean.getHeight() + dataBean.getGoodsItemUnit());
        }
        // Within each craft group only items whose status is true become tags, formatted as craft
        // name, full-width colon, item name; unselected items are skipped.
        for (int i = 0; i < craftList.size(); i++) {
            for (int ii = 0; ii < craftList.get(i).getCraftItemQrList().size(); ii++) {
                if (craftList.get(i).getCraftItemQrList().get(ii).isStatus()) {
                    list_cart.add(craftList.get(i).getCraftName() + "：" + craftList.get(i).getCraftItemQrList()
                            .get(ii).getCraftItemName());
                }
            }
        }
        // With more than six tags and the entry not open, only the first six show and the expand
        // icon appears, e.g. 9 tags leave 6 visible; once open, or with six or fewer, every tag
        // shows and the icon is hidden.
        if (!dataBean.isOpen() && list_cart.size() > 6) {
            list_cart = list_cart.subList(0,6);
            holder.setVisibility(R.id.image_open,true);
        } else {
            holder.setVisibility(R.id.image_open,false);
        }
        loadCraftQrList(list_cart);

        // Expanding marks the entry open and asks for a rebind of this position, whose convert
        // then keeps the full tag list because isOpen is now true.
        holder.setOnClickListener(R.id.image_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBean.setOpen(true);
                loadCraftQrList(list_cart);
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
        // Tapping the thumbnail opens the goods detail screen, passing the goods id as a string
        // under the key "goodsId".
        holder.setOnClickListener(R.id.image_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId","" + dataBean.getGoodsId());
                holder.startActivity(context,MallDetailActivity.class,bundle);
            }
        });
        // The entry is looked up by the holder's position when the event fires, and the listener
        // is then told the new state so the owner can refresh totals.
        CheckBox checkBox = holder.getView(R.id.check_item);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getData().get(holder.getLayoutPosition()).setCheck(isChecked);//复用的行已绑定到新的商品
                if (changeListener != null) {
                    changeListener.onChangeListener(isChecked);
                }
            }
        });
        // The edit button forwards the tapped view and current position; setOnItemCheckListener
        // must have been called first, as the listener is used here without a null check.
        holder.getView(R.id.text_update_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.onUpdateListener(v,holder.getLayoutPosition());
            }
        });
    }

    /**
     * Each call wraps the list in a new TagAdapter and attaches it to tagFlowLayout; every tag is
     * a fresh 11sp TextView with the cart tag background.
     */
    private void loadCraftQrList(List<String> list) {
        tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(context);
                tv.setTextSize(11);
                tv.setTextColor(context.getResources().getColor(R.color.text));
                tv.setBackgroundResource(R.drawable.share_cart_tv);
                tv.setText(""+s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * 得到商品全选状态
     */
    public boolean getAllCheck() {
        // True only when every entry is checked; an empty cart also yields true, since the loop
        // has nothing to reject.
        for (CartEntity.DataBean data: getData()) {
            if (!data.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the cached amount of checked entries as a double; the result is 0.0 when nothing is
     * checked.
     */
    public double getCheckAllPrice() {
        double price = 0.00;
        for (CartEntity.DataBean data: getData()) {
            if (data.isCheck()) {
                price = price + data.getCacheAmmount();
            }
        }
        return price;
    }

    /**
     * New list of the checked entries in display order; the elements are the same objects held in
     * the adapter data.
     */
    public List<CartEntity.DataBean> getCheckAllMode() {
        List<CartEntity.DataBean> cartList = new ArrayList<>();
        for (CartEntity.DataBean data: getData()) {
            if (data.isCheck()) {
                cartList.add(data);
            }
        }
        return cartList;
    }

    /**
     * One map per checked entry, each holding only the "goodsid" key, e.g. two checked entries
     * give a list of two single-key maps.
     */
    public List<Map<String,Object>> getCheckCollect() {
        List<Map<String,Object>> cartList = new ArrayList<>();
        for (CartEntity.DataBean data: getData()) {
            if (data.isCheck()) {
                Map<String,Object> map = new HashMap<>();
                map.put("goodsid",data.getGoodsId());
                cartList.add(map);
            }
        }
        return cartList;
    }

    public void setOnItemCheckListener(OnCheckedChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Callback contract: a check-state change, and a tap on a row's edit button with that row's
     * position.
     */
    public interface OnCheckedChangeListener{
        void onChangeListener(boolean isChecked);
        void onUpdateListener(View view,int position);
    }

}
