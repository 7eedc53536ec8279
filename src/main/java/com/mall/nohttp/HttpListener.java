/*
 * Both callbacks receive the integer the request was tagged with, so one listener can serve
 * several requests.
 */
package com.mall.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * <p>描述：请求结果回调.</p>
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
