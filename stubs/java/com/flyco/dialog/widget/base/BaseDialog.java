/*
 * Stand-in for FlycoDialog (com.flyco.dialog.widget.base.BaseDialog), which no registry serves: a dialog
 * whose content view is built in code, with a title and optional show/dismiss animations; setters chain as T.
 */
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> extends android.app.Dialog {

    protected String mTitle;
    protected boolean mIsTitleShow = true;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private View mContentView;
    private boolean mIsDismissAnimRunning;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's content view once. */
    protected abstract View onCreateView();

    /** Fills the views from the current settings; called on each show. */
    protected abstract void setUiBeforShow();

    /** Window width as a share of the screen width, and the window gravity. */
    protected abstract float widthScale();

    protected abstract int gravity();

    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return (T) this;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Here the width share comes from the abstract widthScale() each subclass must supply,
        // whereas FlycoDialog's BaseDialog takes it through a chained widthScale(float) setter.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity();
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        mContentView.setTranslationY(0);
        mContentView.setAlpha(1);
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView, null);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mIsDismissAnimRunning) {
            return;
        }
        mIsDismissAnimRunning = true;
        mDismissAnim.playOn(mContentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsDismissAnimRunning = false;
                BaseDialog.super.dismiss();
            }
        });
    }
}
