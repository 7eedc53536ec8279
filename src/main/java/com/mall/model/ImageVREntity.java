/*
 * Holds only a reply's status and msg; Gson skips any other keys.
 */
package com.mall.model;

public class ImageVREntity {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
