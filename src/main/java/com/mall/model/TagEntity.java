/*
 * Holds a status/msg reply whose data is an array of tags, each holding only a name, the same
 * shape as the tags inside RegisterEntity.
 */
package com.mall.model;

import java.util.List;

public class TagEntity {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String tagname;

        public String getTagname() {
            return tagname;
        }
    }
}
