/*
 * Centred dialog fragment that asks for a passphrase and hands the entered text to a listener the
 * caller registers. onCreateDialog inflates the layout, sets the hint and title, wires the save
 * and close views to onClick, and after 200 ms focuses the field and toggles the soft keyboard.
 * The caller must use the Context constructor and register the listener before save can be tapped,
 * because the keyboard step and the width calculation read mContext and onClick calls listener
 * directly.
 */
package com.mall.smzj.Setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.mall.base.BaseDialogFragment;
import com.mall.smzj.R;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.rest.Request;

@SuppressLint("ValidFragment")
public class PasswordDialog extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private Context mContext;
    public static Request<String> mRequest;
    OnPasswordClickListener listener;
    private EditText editText;

    @SuppressLint("ValidFragment")
    public PasswordDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, and an instance built
     * that way has no mContext.
     */
    public PasswordDialog() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogWindow = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialogWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated layout's own background show.
        dialogWindow.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_scheme_title, null);
        editText = (EditText) v.findViewById(R.id.edit_scheme_title);
        editText.setHint("请输入口令");
        ((TextView)v.findViewById(R.id.text_title)).setText("输入口令");
        v.findViewById(R.id.button_save_title).setOnClickListener(this);
        v.findViewById(R.id.image_close).setOnClickListener(this);

        Handler handler = new Handler();
        // Focus and the keyboard are requested after a 200 ms delay rather than immediately, while
        // the dialog is still being built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //可弹出编辑框
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },200);


        dialogWindow.setContentView(v);
        dialogWindow.setCancelable(true);
        dialogWindow.setCanceledOnTouchOutside(true);

        Window window = dialogWindow.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is the screen width less 120 pixels, e.g. 1080 gives 960, and the height wraps
        // the content.
        lp.width = ScreenUtil.getScreenWidth(mContext)-120;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        return dialogWindow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_close:
                dismiss();
                break;
            case R.id.button_save_title: {
                // Blank or whitespace-only input keeps the dialog open and shows a toast. Other
                // input is passed on untrimmed, so " 12 " reaches the listener with its spaces.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtil.showToast("请输入口令");
                    return;
                }

                listener.OnPasswordClickListener(editText.getText().toString());
                // The dialog closes only after the listener has run, whatever the listener decides
                // about the text.
                dismiss();
                break;
            }
        }
    }

    public void OnPasswordClickListener(OnPasswordClickListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordClickListener {
        void OnPasswordClickListener(String password);
    }
}
