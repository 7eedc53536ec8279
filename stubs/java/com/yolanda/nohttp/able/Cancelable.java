/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.able.Cancelable.
 */
package com.yolanda.nohttp.able;

public interface Cancelable {

    boolean isCanceled();

    void cancel();
}
