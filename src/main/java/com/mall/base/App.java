/*
 * Application subclass that, in onCreate, stores itself and the display size in static fields and
 * initializes NoHttp. The adapters read these statics in their field initializers.
 */
package com.mall.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.yolanda.nohttp.NoHttp;

/**
 * 应用入口：初始化网络请求，记录屏幕尺寸.
 */
public class App extends Application {

    public static App mInstance;
    /**
     * Zero until onCreate runs, then the pixel width from DisplayMetrics.
     */
    public static int ScreenWidth;
    public static int ScreenHeight;
    //支付类型 1：订单支付 2：充值
    public static int pay_type;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;
        NoHttp.initialize(this);
    }

    public static Context getApplication() {
        // Returns null before onCreate has run.
        return mInstance;
    }
}
