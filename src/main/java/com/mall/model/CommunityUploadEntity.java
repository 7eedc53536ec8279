/*
 * Response with status, msg and a data list of strings rather than an object.
 */
package com.mall.model;

import java.util.List;

public class CommunityUploadEntity {

    private int status;
    private String msg;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
