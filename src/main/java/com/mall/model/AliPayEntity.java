/*
 * Response carrying status, msg and a data object whose only content is the body string.
 */
package com.mall.model;

public class AliPayEntity {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
