/*
 * A plain Dialog subclass that only forwards a context and a theme resource id to Dialog.
 */
package com.mall.nohttp;

import android.app.Dialog;
import android.content.Context;

/**
 * 请求时的等待框.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
