/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.error.URLError: the URL is malformed.
 */
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
