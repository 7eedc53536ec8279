/*
 * Response whose data payload is a single long number, alongside status and msg.
 */
package com.mall.model;

public class CommitOrderDataEntity {

    private int status;
    private String msg;
    private long data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public long getData() {
        return data;
    }
}
