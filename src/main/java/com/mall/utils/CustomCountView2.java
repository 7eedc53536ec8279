/*
 * Whole-number quantity stepper built in code as a minus label, a numeric EditText and a plus
 * label in one row. The buttons read the field, step it and write it back. The listener hears
 * every text change, and also the new number after each button press.
 */
package com.mall.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量加减（整数，最少为1）
 */
public class CustomCountView2 extends LinearLayout implements View.OnClickListener {
    private TextView tv_reduce, tv_add;
    private EditText ev_number;
    private MyEditListener listener;

    public CustomCountView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_reduce = new TextView(context);
        tv_reduce.setText("-");
        tv_add = new TextView(context);
        tv_add.setText("+");
        ev_number = new EditText(context);
        ev_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        ev_number.setGravity(Gravity.CENTER);
        ev_number.setMinEms(3);
        addView(tv_reduce);
        addView(ev_number);
        addView(tv_add);
        tv_reduce.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        ev_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for typed input and for text written by setGoodsNumber, so a button press
                // reports onTextChanged before getNowNumber.
                if (listener != null) {
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The double is truncated to an int. An empty field reads as 0, so plus then gives 1.
        int number = (int) getGoodsNumber();
        if (v == tv_add) {
            number++;
        } else if (number > 1) {
            number--;
        }
        // The number is written back even when unchanged, so minus at 1 still fires the text
        // listener.
        setGoodsNumber(number);
        if (listener != null) {
            listener.getNowNumber(number);
        }
    }

    public void setGoodsNumber(int number) {
        ev_number.setText(String.valueOf(number));
        // Keeps the cursor after the last digit.
        ev_number.setSelection(ev_number.getText().length());
    }

    public double getGoodsNumber() {
        String text = ev_number.getText().toString();
        // The numeric input type limits typing to digits, which parseDouble reads.
        return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
    }

    public void setChangeListener(MyEditListener listener) {
        this.listener = listener;
    }

    public interface MyEditListener {
        void onTextChanged(CharSequence s);

        void getNowNumber(int number);
    }
}
