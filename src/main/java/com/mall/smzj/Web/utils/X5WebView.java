/*
 * WebView on the X5 SDK that runs JavaScript and keeps followed links inside itself.
 */
package com.mall.smzj.Web.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的 WebView：开启 JS，页面内的链接在本控件中打开
 */
public class X5WebView extends WebView {

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    };

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(client);
        getSettings().setJavaScriptEnabled(true);
    }
}
