/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.rest.Response.
 */
package com.yolanda.nohttp.rest;

import java.util.List;
import java.util.Map;

public interface Response<T> {

    /** The HTTP status code, or -1 when no answer came. */
    int responseCode();

    Request<T> request();

    boolean isFromCache();

    /** The answer's headers as HttpURLConnection gives them (the status line under the null key). */
    Map<String, List<String>> getHeaders();

    T get();

    long getNetworkMillis();

    Exception getException();
}
