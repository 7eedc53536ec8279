/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.error.NetworkError: no connection could be made, or it broke off.
 */
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
