/*
 * Holds a status/msg reply whose data is a single string rather than a nested object.
 */
package com.mall.model;

public class Image2DgetImageEntity {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
