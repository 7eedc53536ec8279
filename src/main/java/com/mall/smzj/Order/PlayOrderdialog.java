/*
 * Bottom-sheet dialog showing how many sub-orders the given price data holds and its total, with a
 * close icon and a pay button. A tap on either dismisses it; only the pay button also notifies the
 * registered listener. Because it extends BaseDialogFragment, an instance restored by the system,
 * which has no price data, dismisses itself instead of showing.
 */
package com.mall.smzj.Order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mall.base.BaseDialogFragment;
import com.mall.model.CountPriceEntity;
import com.mall.smzj.R;

/**
 * 合并付款提示：该笔支付包含多个订单，确认后去付款
 */
@SuppressLint("ValidFragment")
public class PlayOrderdialog extends BaseDialogFragment implements View.OnClickListener {

    private CountPriceEntity entity;
    private OnPlayOrderClickListener listener;

    /**
     * The no-argument constructor lets the system re-create the fragment; such an instance has no
     * entity.
     */
    @SuppressLint("ValidFragment")
    public PlayOrderdialog() {
    }

    @SuppressLint("ValidFragment")
    public PlayOrderdialog(CountPriceEntity entity, String type) {
        this.entity = entity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built from the app's bottom dialog style with its window animation and a
        // transparent background.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.getWindow().setWindowAnimations(R.style.pop_bottom_animation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The two texts below read the entity's sub-order list size and discount amount, so the
        // entity must be set before the dialog is created.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_play_order, null);
        ((TextView) v.findViewById(R.id.text_order_number)).setText("该笔订单包含" + entity.getData().getMallItemQbb().size() + "个子订单，需合并付款");
        ((TextView) v.findViewById(R.id.text_order_price)).setText("合计：￥" + entity.getData().getDiscountamount());
        v.findViewById(R.id.image_close).setOnClickListener(this);
        v.findViewById(R.id.button_pay).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Pinning the window to the bottom at full width with content height makes the dialog sit
        // as a bottom sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional; with none set, the pay button just closes the dialog like the
        // close icon.
        if (view.getId() == R.id.button_pay && listener != null) {
            listener.onClickListener(view);
        }
        dismiss();
    }

    public void setOnPlayOrderClickListener(OnPlayOrderClickListener listener) {
        this.listener = listener;
    }

    public interface OnPlayOrderClickListener {
        void onClickListener(View view);
    }
}
