/*
 * Four-digit code entry. One EditText from the inflated layout takes the typed text, and four
 * TextViews each mirror one character of it. Every change redraws the boxes and, if a listener is
 * set, reports either the complete code or that input is still in progress.
 */
package com.mall.smzj.Order;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mall.smzj.R;

/**
 * 验证码输入框：4 个格子显示输入的数字，输满 4 位回调 onSucess，否则回调 onInput
 */
public class PhoneCode extends FrameLayout {
    private EditText et_code;
    private TextView[] tv_codes;
    private OnInputListener onInputListener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_phone_code, this);
        et_code = findViewById(R.id.et_code);
        // The order of this array decides which character each box shows: box i shows character i.
        tv_codes = new TextView[]{findViewById(R.id.tv_code1), findViewById(R.id.tv_code2),
                findViewById(R.id.tv_code3), findViewById(R.id.tv_code4)};
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < tv_codes.length; i++) {
                    // Typing "12" shows 1, 2 and two blanks; characters past the fourth are not
                    // shown.
                    tv_codes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (onInputListener == null) {
                    return;
                }
                // Only a length of exactly four completes the code. Deleting from a full code, or
                // any shorter text, calls onInput instead.
                if (s.length() == tv_codes.length) {
                    onInputListener.onSucess(s.toString());
                } else {
                    onInputListener.onInput();
                }
            }
        });
    }

    /**
     * 弹出软键盘
     */
    public void showSoftInput() {
        // Focus comes first, since the keyboard only opens for a focused view; the 200 ms delay
        // lets that focus settle before the request.
        et_code.requestFocus();
        et_code.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_code, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
