/*
 * Centered, untitled dialog holding a PhoneCode entry field: the keyboard opens when the dialog is
 * built, the close image dismisses it, and once PhoneCode reports a finished code it is handed to
 * the OnPayCodeListener. Reporting a code does not close the dialog.
 */
package com.mall.smzj.Order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mall.base.BaseDialogFragment;
import com.mall.smzj.R;

@SuppressLint("ValidFragment")
public class CodeDialog extends BaseDialogFragment {

    /**
     * Called from onSucess without a null check, so setOnPayCodeListener has to run before a code
     * can be completed.
     */
    private OnPayCodeListener listener;

    @SuppressLint("ValidFragment")
    public CodeDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.getWindow().setWindowAnimations(R.style.pop_bottom_animation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pay_code, null);
        ImageView colse = contentView.findViewById(R.id.image_close);
        colse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        PhoneCode mPhoneCode = contentView.findViewById(R.id.pay_code);
        // Requests the soft keyboard right away so typing can start without a tap on the field.
        mPhoneCode.showSoftInput();
        mPhoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                listener.onClickListener(code);
            }

            @Override
            public void onInput() {
            }
        });

        dialog.setContentView(contentView);

        dialog.setCancelable(true);
        // Back can close the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width, content height and centered, over the transparent window background set
        // above.
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        return dialog;
    }

    public void setOnPayCodeListener(OnPayCodeListener listener) {
        this.listener = listener;
    }

    public interface OnPayCodeListener {
        void onClickListener(String code);
    }
}
