/*
 * Holds a status/msg reply whose data is an array of entries, each with money, remark, creation
 * time and mallorderidwx as strings, plus a show flag.
 */
package com.mall.model;

import java.util.List;

public class walletDetailEntity {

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

        /**
         * The only field with a setter. It is false after parsing unless the reply sends it, and
         * setShow flips it locally.
         */
        private boolean show;
        private String money;
        private String remark;
        private String createtime;
        private String mallorderidwx;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getMallorderidwx() {
            return mallorderidwx;
        }

    }
}
