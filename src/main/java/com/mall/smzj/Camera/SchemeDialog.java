/*
 * Shows a centered dialog where the user types a scheme title, optionally prefilled, and returns
 * it through a callback. The two-argument constructor supplies the context used for the keyboard
 * and the screen width. The caller registers a listener with OnSchemeClickListener before Save is
 * tapped. Save rejects a blank title with a toast and leaves the dialog open; otherwise it hands
 * the text over and dismisses.
 */
package com.mall.smzj.Camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mall.base.BaseDialogFragment;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.rest.Request;

@SuppressLint("ValidFragment")
public class SchemeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Callback that receives the entered title when Save succeeds.
     */
    public interface OnSchemeClickListener {
        void OnMaterialClickListener(String title);
    }

    public static Request<String> mRequest;
    private Context context;
    private String schemeTitle;
    private EditText editText;

    public SchemeDialog() {
    }

    @SuppressLint("ValidFragment")
    public SchemeDialog(Context context, String schemeTitle) {
        this.context = context;
        this.schemeTitle = schemeTitle;
    }

    OnSchemeClickListener listener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_scheme_title, null);
        editText = (EditText) root.findViewById(R.id.edit_scheme_title);
        root.findViewById(R.id.button_save_title).setOnClickListener(this);
        root.findViewById(R.id.image_close).setOnClickListener(this);
        // A prefilled title gets its cursor placed after the last character, so typing appends to
        // it.
        if (!TextUtils.isEmpty(schemeTitle)) {
            editText.setText(schemeTitle);
            editText.setSelection(schemeTitle.length());
        }

        Handler handler = new Handler();
        // The 200 ms delay lets the dialog appear before focus is requested and the soft keyboard
        // is toggled; context here is the one passed to the constructor.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is the screen width less 120 pixels, which leaves a margin on both sides; height
        // follows the content.
        layoutParams.width = ScreenUtil.getScreenWidth(context) - 120;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_save_title:
                // A title of only whitespace counts as empty: "   " trims to "", which shows the
                // toast and keeps the dialog open.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtil.showToast("请输入方案名称");
                    return;
                }
                // The untrimmed text is passed on, so "Plan A " arrives with its trailing space.
                listener.OnMaterialClickListener(editText.getText().toString());
                dismiss();
                break;

            case R.id.image_close:
                // Closing dismisses without calling the listener, so no title is delivered.
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier callback; only the last one set receives the title.
     */
    public void OnSchemeClickListener(OnSchemeClickListener listener) {
        this.listener = listener;
    }

}
