/*
 * Stand-in for NoHttp 1.1.0 (com.yolanda.nohttp), which no registry serves: only the members the app calls.
 */
package com.yolanda.nohttp;

import android.app.Application;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.StringRequest;

public class NoHttp {

    /** The stand-in keeps no global state: nothing to set up. */
    public static void initialize(Application application) {
    }

    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new StringRequest(url, requestMethod);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
