/*
 * Quantity stepper that can keep a set number of decimal places. The row is a minus label, a
 * numeric EditText starting at "0" and a plus label. setBaseData sets the places and the input
 * type; the buttons step by one and write the result back truncated to those places. Every text
 * change reports the parsed amount to the listener.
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

import java.math.BigDecimal;

/**
 * 工艺数量加减（按setBaseData的小数位数，最少为0）
 */
public class CustomCountView3 extends LinearLayout implements View.OnClickListener {
    private TextView tv_reduce, tv_add;
    private EditText ev_number;
    private MyEditListener listener;
    /**
     * Places kept by setGoodsNumber. It is 0 until setBaseData runs, and at 0 the field accepts
     * whole numbers only.
     */
    private int dPoint = 0;   //小数位数

    public CustomCountView3(Context context, AttributeSet attrs) {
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
        ev_number.setText("0");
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
                if (listener != null) {
                    listener.onTextChanged(getAllNumber());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 数量允许的小数位数
     */
    public void setBaseData(int dPoint) {
        this.dPoint = dPoint;
        ev_number.setInputType(dPoint > 0 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onClick(View v) {
        double number = getAllNumber();
        if (v == tv_add) {
            // Plus always adds one whole unit, so 0.5 becomes 1.5.
            number++;
        } else {
            // Minus clamps at zero, so 0.5 becomes 0, not -0.5.
            number = Math.max(0, number - 1);
        }
        setGoodsNumber(number);
    }

    public void setGoodsNumber(double number) {
        // Going through Double.toString avoids the long binary expansion new BigDecimal(double)
        // would give. ROUND_DOWN truncates, so 2.567 with 2 places shows 2.56 and 2.9 with 0
        // places shows 2. toPlainString prints 1.0E7 as 10000000.
        ev_number.setText(new BigDecimal(Double.toString(number)).setScale(dPoint, BigDecimal.ROUND_DOWN).toPlainString());
        ev_number.setSelection(ev_number.getText().length());
    }

    public double getAllNumber() {
        String text = ev_number.getText().toString();
        try {
            // Text that parseDouble rejects, such as a lone ".", falls back to 0.
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setChangeListener(MyEditListener listener) {
        this.listener = listener;
    }

    public interface MyEditListener {
        void onTextChanged(double amount);
    }
}
