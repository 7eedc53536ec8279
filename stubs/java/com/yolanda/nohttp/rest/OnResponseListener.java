/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.rest.OnResponseListener: called on the main thread, in the
 * order onStart, then onSucceed or onFailed, then onFinish.
 */
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
