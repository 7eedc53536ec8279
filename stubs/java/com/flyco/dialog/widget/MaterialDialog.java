/*
 * Stand-in for FlycoDialog (com.flyco.dialog.widget.MaterialDialog), which no registry serves: a centred
 * Material-style alert with a title, a content text and btnNum text buttons; button i shows btnText i and
 * calls OnBtnClickL i (a button without a listener dismisses the dialog).
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class MaterialDialog extends BaseDialog<MaterialDialog> {

    private String mContent = "";
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定"};
    private OnBtnClickL[] mOnBtnClickLs = new OnBtnClickL[0];

    private TextView mTvTitle;
    private TextView mTvContent;
    private LinearLayout mLlBtns;

    public MaterialDialog(Context context) {
        super(context);
        mTitle = "温馨提示";
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    /**
     * No range check here: any count is kept and setUiBeforShow draws that many buttons;
     * FlycoDialog accepts only 1 to 3 and throws IllegalStateException otherwise.
     */
    public MaterialDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    public MaterialDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return this;
    }

    /**
     * Listeners are kept by position with no length check; FlycoDialog throws
     * IllegalStateException unless 1 to 3 listeners are given.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mOnBtnClickLs = onBtnClickLs;
    }

    @Override
    protected View onCreateView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(3));
        root.setBackground(bg);

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(18);
        mTvTitle.setTextColor(Color.parseColor("#DE000000"));
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setPadding(dp2px(20), dp2px(20), dp2px(20), 0);
        root.addView(mTvTitle);

        mTvContent = new TextView(context);
        mTvContent.setTextSize(16);
        mTvContent.setTextColor(Color.parseColor("#8a000000"));
        mTvContent.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        root.addView(mTvContent);

        mLlBtns = new LinearLayout(context);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        mLlBtns.setGravity(Gravity.END);
        mLlBtns.setPadding(dp2px(8), 0, dp2px(8), dp2px(8));
        root.addView(mLlBtns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        mLlBtns.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            final int index = i;
            TextView btn = new TextView(getContext());
            btn.setTextSize(15);
            btn.setTextColor(Color.parseColor("#FF468ED0"));
            btn.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            btn.setText(i < mBtnTexts.length ? mBtnTexts[i] : "");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mOnBtnClickLs.length && mOnBtnClickLs[index] != null) {
                        mOnBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mLlBtns.addView(btn);
        }
    }

    @Override
    protected float widthScale() {
        return 0.88f;
    }

    @Override
    protected int gravity() {
        return Gravity.CENTER;
    }
}
