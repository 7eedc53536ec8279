/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.error.UnKnownHostError: the host name could not be resolved.
 */
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
