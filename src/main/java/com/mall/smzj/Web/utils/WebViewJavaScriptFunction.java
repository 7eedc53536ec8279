/*
 * A single-method callback that hands a string from page script to native code; implementers
 * decide how to use it.
 */
package com.mall.smzj.Web.utils;

public interface WebViewJavaScriptFunction {

    // data：JS 调用时传入的参数
    public void onJsFunctionCalled(String data);
}
