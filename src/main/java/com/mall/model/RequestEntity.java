/*
 * Holds only a reply's status and msg; any data key is skipped.
 */
package com.mall.model;

public class RequestEntity {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
