/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.error.NotFoundCacheError: no cached answer was found
 * (this stand-in keeps no cache, so it never raises it).
 */
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {
}
