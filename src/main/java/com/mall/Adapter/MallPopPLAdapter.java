/*
 * Lists craft items with price, unit and a quantity counter, capping each entered quantity at the
 * item's maximum stock. Every counter change is written back to the bean and then reported through
 * the listener set with setOnChangeListener, so the caller can recompute totals from the beans.
 * That listener must be set before any count changes.
 */
package com.mall.Adapter;

import android.content.Context;
import android.util.Log;

import com.mall.model.CartEntity;
import com.mall.smzj.R;
import com.mall.utils.CustomCountView3;
import com.mall.utils.ToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

//工艺数量列表，数量不得超过最大库存
public class MallPopPLAdapter extends CommonAdapter<CartEntity.DataBean.TechnologyQrBean> {
    private Context context;
    private OnPayNumberListener changeListener;


    public MallPopPLAdapter(Context context, int layoutId, List<CartEntity.DataBean.TechnologyQrBean> datas) {
        super(context, layoutId, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, final CartEntity.DataBean.TechnologyQrBean mallPopEntity, int position) {
        CustomCountView3 mall_number = holder.getView(R.id.mall_number);


        final int goodsDPoint = mallPopEntity.getTechnologyDPoint();
        final double maxgoodsNumber = mallPopEntity.getMaxtechnologyNumber();
        // The counter is seeded with the item's technologyDPoint value; how it uses that value is
        // defined in CustomCountView3.
        mall_number.setBaseData(goodsDPoint);

        // The holder is stored as the convert view's tag, so the comparison below finds the same
        // holder and the log line runs on each bind.
        holder.getConvertView().setTag(holder);


        if(holder.getConvertView().getTag() == holder) {
            Log.e("设置参数=",mallPopEntity.getTechnologyName()+"==="+mallPopEntity.getTechnologyNumber());

        }



        holder.setText(R.id.text_technologyName, mallPopEntity.getTechnologyName())
                .setText(R.id.text_technologyPrice, "￥" + mallPopEntity.getTechnologyPrice())
                .setText(R.id.text_technologyUnit, "/" + mallPopEntity.getTechnologyUnit());

        mall_number.setChangeListener(new CustomCountView3.MyEditListener() {

            @Override
            public void onTextChanged(double amount) {
                // For example, with a maximum of 10, entering 12 shows a toast and resets the
                // counter to 10 before the value is read back from it.
                if (amount > maxgoodsNumber) {
                    ToastUtil.showToast("不得超过最大库存数量,最大数量为：" + maxgoodsNumber);
                    mall_number.setGoodsNumber(maxgoodsNumber);
                }
                // The bean is updated from the counter rather than from amount, so any cap applied
                // just above is what gets stored.
                mallPopEntity.setTechnologyNumber(mall_number.getAllNumber());
                changeListener.onChange();
            }
        });

    }

    public void setOnChangeListener(OnPayNumberListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnPayNumberListener {
        void onChange();
    }
}
