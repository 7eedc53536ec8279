/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.error.ParseError: the answer could not be read.
 */
package com.yolanda.nohttp.error;

public class ParseError extends Exception {

    public ParseError(String message) {
        super(message);
    }
}
