/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.rest.RestResponse.
 */
package com.yolanda.nohttp.rest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RestResponse<T> implements Response<T> {

    private final Request<T> request;
    private final boolean fromCache;
    private final Map<String, List<String>> headers;
    private final T result;
    private final long networkMillis;
    private final Exception exception;

    public RestResponse(Request<T> request, boolean fromCache, Map<String, List<String>> headers, T result,
                        long networkMillis, Exception exception) {
        this.request = request;
        this.fromCache = fromCache;
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.result = result;
        this.networkMillis = networkMillis;
        this.exception = exception;
    }

    @Override
    public int responseCode() {
        // the status line, e.g. "HTTP/1.1 200 OK"
        List<String> statusLine = headers.get(null);
        if (statusLine == null || statusLine.isEmpty())
            return -1;
        String[] parts = statusLine.get(0).split(" ");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public Request<T> request() {
        return request;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public T get() {
        return result;
    }

    @Override
    public long getNetworkMillis() {
        return networkMillis;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
