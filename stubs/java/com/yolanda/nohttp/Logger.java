/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.Logger: error lines into the Android log.
 */
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {

    public static void e(Object msg) {
        Log.e("NoHttp", String.valueOf(msg));
    }
}
