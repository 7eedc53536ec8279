/*
 * Bottom sheet listing coupons, each with a check mark. Tapping a row clears every coupon's check
 * flag and sets the tapped one, and the confirm button passes each checked coupon to the
 * OnCouponClickListener and then dismisses. The check state lives on the CouponEntity.DataBean
 * objects themselves, so the caller's objects carry the choice after the dialog closes.
 */
package com.mall.smzj.Order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mall.base.BaseDialogFragment;
import com.mall.model.CouponEntity;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

@SuppressLint("ValidFragment")
public class Couponialog extends BaseDialogFragment implements AdapterView.OnItemClickListener
        , View.OnClickListener {

    /**
     * Set only by the second constructor; both click handlers loop over it.
     */
    private List<CouponEntity.DataBean> beanList = null;
    private YHQAdadter adadter = null;
    private OnCouponClickListener listener;

    @SuppressLint("ValidFragment")
    public Couponialog() {
    }

    @SuppressLint("ValidFragment")
    public Couponialog(List<CouponEntity.DataBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.getWindow().setWindowAnimations(R.style.pop_bottom_animation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_yhq_list, null);

        ListView listview_yhq = contentView.findViewById(R.id.listview_yhq);
        View button = contentView.findViewById(R.id.button_coupon);
        button.setOnClickListener(this);

        // The adapter is created on the first build only; later builds reuse it and refresh its
        // rows.
        if (adadter == null) {
            adadter = new YHQAdadter(getActivity(), R.layout.item_order_coupon, beanList);
        } else {
            adadter.notifyDataSetChanged();
        }
        listview_yhq.setAdapter(adadter);

        listview_yhq.setOnItemClickListener(this);

        dialog.setContentView(contentView);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height, divided first: a 1000 px screen gives 1000 / 3 = 333,
        // times 2 = 666 px.
        attributes.height = ScreenUtil.getScreenHeight(getActivity()) / 3 * 2;
        window.setAttributes(attributes);
        return dialog;
    }

    public class YHQAdadter extends CommonAdapter<CouponEntity.DataBean> {

        public YHQAdadter(Context context, int layoutId, List<CouponEntity.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CouponEntity.DataBean dataBean, int position) {

            // Each row shows the coupon's check flag and name; those flags are what onItemClick
            // changes and onClick reads.
            holder.setChecked(R.id.check_item, dataBean.isCheck())
                    .setText(R.id.text_title, dataBean.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clearing all flags first keeps at most one coupon checked through taps.
        for (CouponEntity.DataBean bean : beanList) {
            bean.setCheck(false);
        }
        CouponEntity.DataBean item = adadter.getItem(position);
        item.setCheck(true);
        adadter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Fires once per checked coupon, so once after a tap, plus once for any coupon that
        // arrived already checked; with none checked the listener is skipped but the dialog still
        // closes.
        for (CouponEntity.DataBean dataBean : beanList) {
            if (dataBean.isCheck()) {
                listener.onClickListener(v, dataBean);
            }
        }
        dismiss();
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public interface OnCouponClickListener {
        void onClickListener(View view, CouponEntity.DataBean bean);
    }
}
