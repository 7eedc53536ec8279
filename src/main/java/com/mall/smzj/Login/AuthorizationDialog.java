/*
 * Shows a non-cancellable centred dialog that asks the user to accept the user agreement and
 * privacy policy, and reports the choice through OnAuthClickListener. onCreateDialog inflates the
 * layout, reads the highlight colours and turns the agreement text into clickable spans with
 * generateSp. Each span is a QMUITouchableSpan that opens WebViewActivity with a page address and
 * title. The cancel and ok buttons route through onClick to the listener, so a listener must be
 * registered with OnAuthClickListener(listener) before either button is pressed.
 */
package com.mall.smzj.Login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mall.base.BaseDialogFragment;
import com.mall.smzj.R;
import com.mall.smzj.Web.WebViewActivity;
import com.mall.utils.ScreenUtil;

@SuppressLint("ValidFragment")
public class AuthorizationDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set only by the one-argument constructor; onCreateDialog reads colours, theme attributes and
     * screen width from it, so the dialog is built from that constructor.
     */
    private Context context ;

    /**
     * Filled in onCreateDialog before generateSp runs, because every span copies these four values
     * when it is created.
     */
    private int highlightTextNormalColor, highlightTextPressedColor, highlightBgNormalColor, highlightBgPressedColor;


    @SuppressLint("ValidFragment")
    public AuthorizationDialog(Context context){
        this.context = context;
    }

    public AuthorizationDialog() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    OnAuthClickListener listener;

    public interface OnAuthClickListener {
        /**
         * Receives 1 when the cancel view is clicked and 0 when the ok view is clicked.
         */
        void OnAuthClickListener(int idx);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_authorization, null);

        TextView content = (TextView) view.findViewById(R.id.text_content);

        highlightTextNormalColor = ContextCompat.getColor(context, R.color.login_auth);

        highlightTextPressedColor =ContextCompat.getColor(context, R.color.main);
        // Both background colours resolve the same theme attribute, so a link's background looks
        // the same whether or not it is pressed.
        highlightBgNormalColor = getAttrColor(context,R.attr.actionBarDivider);
        highlightBgPressedColor = getAttrColor(context,R.attr.actionBarDivider);

        // LinkMovementMethod is what passes taps on the text to the ClickableSpan objects; without
        // it the spans are drawn but not clickable.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(generateSp(getResources().getString(R.string.login_authorization)));
        view.findViewById(R.id.text_click_cancle).setOnClickListener(this);
        view.findViewById(R.id.text_click_ok).setOnClickListener(this);

        dialog.setContentView(view);

        // dialog 不可以点击dialog外面和按别的键隐藏掉
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is 80% of the screen width, truncated to an int; for example, a 1080 px screen
        // gives 864 px.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        return dialog;
    }

    // 将文本中的《用户协议》和《隐私政策》设为可点击链接
    private SpannableString generateSp(String string) {
        SpannableString sp = new SpannableString(string);
        int start = 0;
        start = string.indexOf(" 《用户协议》 ", start);
        while (start > -1) {
            int end = start + 8;
            sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                    highlightBgNormalColor, highlightBgPressedColor) {
                @Override
                public void onSpanClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", "https://mall.example/shop/aboutus/UserAgreement.html");
                    bundle.putString("load_url_title", "用户协议");
                    startActivity(WebViewActivity.class, bundle);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = string.indexOf(" 《用户协议》 ", end);
        }

        // The search restarts from 0 for the second term, so the two terms are found independently
        // wherever they appear.
        start = 0;
        start = string.indexOf(" 《隐私政策》 ", start);
        while (start > -1) {
            int end = start + 8;
            sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                    highlightBgNormalColor, highlightBgPressedColor) {
                @Override
                public void onSpanClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", "https://mall.example/shop/aboutus/UserPrivacyPolicy.html");
                    bundle.putString("load_url_title", "隐私政策");
                    startActivity(WebViewActivity.class, bundle);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = string.indexOf(" 《隐私政策》 ", end);
        }

        return sp;
    }


    /**
     * A link span that draws its text and background in the normal or pressed colour depending on
     * mIsPressed; subclasses give the click action in onSpanClick.
     */
    public abstract class QMUITouchableSpan extends ClickableSpan {

        private boolean mIsPressed;
        @ColorInt
        private int mNormalTextColor;
        @ColorInt
        private int mNormalBackgroundColor;
        @ColorInt
        private int mPressedTextColor;
        @ColorInt
        private int mPressedBackgroundColor;
        /**
         * Defaults to false, so links are drawn without the underline that ClickableSpan would
         * otherwise show.
         */
        private boolean mIsNeedUnderline = false;

        public QMUITouchableSpan(@ColorInt int normalTextColor, @ColorInt int pressedTextColor,
                                 @ColorInt int normalBackgroundColor, @ColorInt int pressedBackgroundColor) {
            this.mNormalTextColor = normalTextColor;
            this.mPressedTextColor = pressedTextColor;
            this.mNormalBackgroundColor = normalBackgroundColor;
            this.mPressedBackgroundColor = pressedBackgroundColor;
        }

        public abstract void onSpanClick(View widget);

        /**
         * Final so subclasses cannot skip the check; a click reaches onSpanClick only while the
         * widget is still attached to a window.
         */
        @Override
        public final void onClick(View widget) {
            if (ViewCompat.isAttachedToWindow(widget)) {
                onSpanClick(widget);
            }
        }

        public int getNormalTextColor() {
            return mNormalTextColor;
        }

        public void setNormalTextColor(int normalTextColor) {
            this.mNormalTextColor = normalTextColor;
        }

        public int getPressedTextColor() {
            return mPressedTextColor;
        }

        public void setPressedTextColor(int pressedTextColor) {
            this.mPressedTextColor = pressedTextColor;
        }

        public int getNormalBackgroundColor() {
            return mNormalBackgroundColor;
        }

        public int getPressedBackgroundColor() {
            return mPressedBackgroundColor;
        }

        public void setPressed(boolean pressed) {
            this.mIsPressed = pressed;
        }

        public boolean isPressed() {
            return this.mIsPressed;
        }

        public void setIsNeedUnderline(boolean isNeedUnderline) {
            this.mIsNeedUnderline = isNeedUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(isPressed() ? mPressedTextColor : mNormalTextColor);
            ds.bgColor = isPressed() ? mPressedBackgroundColor : mNormalBackgroundColor;
            ds.setUnderlineText(mIsNeedUnderline);
        }
    }


    @Override
    public void onClick(View v) {

        // Dispatches by view id; the cancel id sends 1 and the ok id sends 0 to the registered
        // listener.
        switch (v.getId()){
            case R.id.text_click_cancle:{
                listener.OnAuthClickListener(1);
            }
            break;
            case R.id.text_click_ok:{
                listener.OnAuthClickListener(0);
            }
            break;

        }
    }


    public void OnAuthClickListener(OnAuthClickListener listener){
        this.listener = listener;
    }


    /**
     * Resolves a theme attribute, following references, and reads the result as a float.
     */
    public float getAttrFloatValue(Context context, int resId) {
        TypedValue attr = new TypedValue();
        context.getTheme().resolveAttribute(resId, attr, true);
        return attr.getFloat();
    }

    /**
     * Resolves a theme attribute, following references, and returns its raw data, which for a
     * colour attribute is the packed colour int.
     */
    public int getAttrColor(Context context,  int resId) {
        TypedValue attr = new TypedValue();
        context.getTheme().resolveAttribute(resId, attr, true);
        return attr.data;
    }
    /**
     * Builds an explicit intent for class c from the stored context, adds the bundle's extras if
     * there is a bundle, and passes it to the inherited startActivity(Intent).
     */
    protected void startActivity(Class<?> c, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


}
