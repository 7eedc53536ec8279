/*
 * Bottom sheet for choosing the withdrawal type. It is created with the current code and checks
 * the matching box. When one of the three rows is tapped, it reports that row's code to the
 * registered listener and dismisses itself. Row order and codes differ: the second row stands for
 * "2" and the third for "1", and the check boxes follow the same mapping.
 */
package com.mall.smzj.Wallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.mall.base.BaseDialogFragment;
import com.mall.smzj.R;

@SuppressLint("ValidFragment")
public class Withdrawaldialog extends BaseDialogFragment implements View.OnClickListener {

    private OnPaytyleClickListener listener;
    private String pay_type = "0";

    /**
     * Used when the system recreates the fragment from its class; pay_type then stays "0".
     */
    @SuppressLint("ValidFragment")
    public Withdrawaldialog() {
    }

    @SuppressLint("ValidFragment")
    public Withdrawaldialog(String type) {
        this.pay_type = type;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a styled window with a transparent background. The attributes set below pin it to
        // the bottom of the screen at full width and content height.
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.getWindow().setWindowAnimations(R.style.pop_bottom_animation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
        ((CheckBox) v.findViewById(R.id.check_item01)).setChecked(TextUtils.equals("0", pay_type));
        ((CheckBox) v.findViewById(R.id.check_item02)).setChecked(TextUtils.equals("2", pay_type));
        ((CheckBox) v.findViewById(R.id.check_item03)).setChecked(TextUtils.equals("1", pay_type));
        v.findViewById(R.id.fragment_pay01).setOnClickListener(this);
        v.findViewById(R.id.fragment_pay02).setOnClickListener(this);
        v.findViewById(R.id.fragment_pay03).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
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
        switch (view.getId()) {
            case R.id.fragment_pay01:
                // listener is used directly, so setOnPaytyleClickListener must have been called
                // before a row can be tapped.
                listener.onClickListener(view, "0");
                break;
            case R.id.fragment_pay02:
                listener.onClickListener(view, "2");
                break;
            case R.id.fragment_pay03:
                listener.onClickListener(view, "1");
                break;
        }
        // Runs after every tap on one of the three rows, so the dialog closes as soon as a type is
        // reported.
        dismiss();
    }


    public interface OnPaytyleClickListener {
        void onClickListener(View view, String type);
    }

    public void setOnPaytyleClickListener(OnPaytyleClickListener listener) {
        this.listener = listener;
    }
}
