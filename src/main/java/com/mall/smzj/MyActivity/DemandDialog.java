/*
 * Shows a centred dialog for editing one image description and returns the entered text through
 * OnSchemeClickListener. The caller builds it with a context and the current text, shows it, then
 * sets the listener. onCreateDialog builds the view, prefills the text and raises the soft
 * keyboard after a short delay. Save hands the text to the listener and closes the dialog; the
 * close icon closes it without a callback.
 */
package com.mall.smzj.MyActivity;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mall.base.BaseDialogFragment;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;
import com.yolanda.nohttp.rest.Request;

@SuppressLint("ValidFragment")
public class DemandDialog extends BaseDialogFragment implements View.OnClickListener {

    public static Request<String> mRequest;
    @SuppressLint("ValidFragment")
    private Context context;
    private String title;
    private EditText editText;
    OnSchemeClickListener listener;

    @SuppressLint("ValidFragment")
    public DemandDialog() {
    }

    /**
     * context is later used to reach the input method service and to size the window; title is the
     * text to prefill.
     */
    @SuppressLint("ValidFragment")
    public DemandDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title bar and a transparent background, so only the inflated layout shows.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_scheme_title, null);
        editText = (EditText) view.findViewById(R.id.edit_scheme_title);
        ((TextView) view.findViewById(R.id.text_title)).setText("图片描述");
        ((TextView) view.findViewById(R.id.edit_scheme_title)).setHint("请输入图片描述");
        view.findViewById(R.id.button_save_title).setOnClickListener(this);
        view.findViewById(R.id.image_close).setOnClickListener(this);
        // Existing text is prefilled with the cursor placed at its end.
        if (!TextUtils.isEmpty(title)) {
            editText.setText(title);
            editText.setSelection(title.length());
        }
        // 延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            // Runs 200 ms after the dialog is built; it gives the edit field focus, then forces
            // the keyboard open.
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is the screen width less 120 pixels, so 960 on a 1080-pixel screen; the height
        // wraps the content.
        lp.width = ScreenUtil.getScreenWidth(context) - 120;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Save passes the current text, which may be empty, to the listener before dismissing, so
        // the listener must be set by then.
        switch (v.getId()) {
            case R.id.button_save_title:
                listener.OnDemandClickListener(editText.getText().toString());
                dismiss();
                break;
            case R.id.image_close:
                dismiss();
                break;
        }
    }

    /**
     * Stores the callback that receives the saved text; DemandActivity sets it right after show.
     */
    public void OnSchemeClickListener(OnSchemeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to receive the description text when save is pressed.
     */
    public interface OnSchemeClickListener {
        void OnDemandClickListener(String content);
    }
}
