/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.RequestMethod: the one method the app uses.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
