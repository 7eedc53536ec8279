/*
 * Centered dialog fragment that asks for a title of at most ten characters, optionally prefilled,
 * and hands the text to a registered listener when save is pressed. onCreateDialog builds the
 * window, sends the save and close buttons to onClick, and shortly after opening focuses the field
 * and raises the keyboard. The caller passes a context through the two-argument constructor and
 * registers the listener with OnSchemeClickListener before the user can save.
 */
package com.mall.smzj.Color;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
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
public class ColorSaveDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText editText;
    /**
     * Read in onCreateDialog for the input method service and the screen width. Only the
     * two-argument constructor sets it.
     */
    private Context context=null;
    /**
     * Prefills the field when non-empty; otherwise the field stays blank and shows the hint.
     */
    private String title="";
    ColorSaveDialog.OnSchemeClickListener listener;

    public static Request<String> mRequest = null;

    public ColorSaveDialog() {
    }

    @SuppressLint("ValidFragment")
    public ColorSaveDialog(Context context,String title) {
        this.context = context;
        this.title=title;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated without a parent, because the view only becomes the dialog's content at
        // setContentView below.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_scheme_title, null);
        editText = (EditText) v.findViewById(R.id.edit_scheme_title);
        ((TextView) v.findViewById(R.id.text_title)).setText("保存到设计师中心");
        ((TextView) v.findViewById(R.id.edit_scheme_title)).setHint("请输入标题");
        v.findViewById(R.id.button_save_title).setOnClickListener(this);
        v.findViewById(R.id.image_close).setOnClickListener(this);
        // Caps the field at 10 characters, for typed and pasted text alike.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        if (!TextUtils.isEmpty(title)) {
            editText.setText(title);
            // Puts the cursor after the prefilled text so typing continues at its end.
            editText.setSelection(title.length());
        }

        // The 200 ms delay lets the dialog window appear before focus is requested.
        // toggleSoftInput then flips the current keyboard state, which opens the keyboard here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is the screen width minus 120 pixels, for example 1080 becomes 960. The height
        // wraps the content.
        lp.width = ScreenUtil.getScreenWidth(context)-120;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_save_title) {
            // Empty or whitespace-only input is rejected with a toast, but the listener receives
            // the untrimmed text.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtil.showToast("请输入标题");
                return;
            }
            // The listener must already be registered through OnSchemeClickListener; the dialog
            // closes right after the callback.
            listener.OnDemandClickListener(editText.getText().toString());
            ColorSaveDialog.this.dismiss();
        } else if (id == R.id.image_close) {
            ColorSaveDialog.this.dismiss();
        }
    }

    /**
     * Registers the callback that receives the title on save.
     */
    public void OnSchemeClickListener(ColorSaveDialog.OnSchemeClickListener listener) {
        this.listener = listener;
    }

    public interface OnSchemeClickListener {
        public void OnDemandClickListener(String title);
    }

}
