/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.error.TimeoutError: the server did not answer in time.
 */
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
