/*
 * Keeps a single NoHttp request queue behind a lazily built singleton. add wraps the caller's
 * callback in HttpResponseListener, passing along the context and the isLoading flag, and then
 * queues the request.
 */
package com.mall.nohttp;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * <p>描述：请求队列，所有请求由此发出.</p>
 */
public class CallServer {

    private static CallServer callServer;

    private RequestQueue requestQueue;

    private CallServer() {
        // The queue has one worker thread, so queued requests run one after another.
        requestQueue = NoHttp.newRequestQueue(1);
    }

    public synchronized static CallServer getRequestInstance() {
        if (callServer == null)
            callServer = new CallServer();
        return callServer;
    }

    /**
     * 添加一个请求到请求队列.
     *
     * @param context   用来显示等待框.
     * @param request   请求.
     * @param callback  结果回调.
     * @param isLoading 是否显示等待框（可取消，取消即取消请求）.
     */
    public <T> void add(Context context, Request<T> request, HttpListener<T> callback, boolean isLoading) {
        // Every request is queued with what set to 0, so callbacks reached through this method
        // always see what as 0.
        requestQueue.add(0, request, new HttpResponseListener<T>(context, request, callback, true, isLoading));
    }
}
