/*
 * Holds a status/msg reply whose data describes an account: alias, token, numeric user and company
 * ids, phone, and a list of tags that each carry only a tag name.
 */
package com.mall.model;

import java.util.List;

public class RegisterEntity {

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

        private String alias;
        private List<QbbTagsBean> qbbTags;
        private String token;
        /**
         * The ids are ints, so a missing key reads as 0, and a value beyond Integer.MAX_VALUE
         * makes Gson parsing fail.
         */
        private int userid;
        private String phone;
        private int companyid;

        public String getAlias() {
            return alias;
        }

        public List<QbbTagsBean> getQbbTags() {
            return qbbTags;
        }

        public String getToken() {
            return token;
        }

        public int getUserid() {
            return userid;
        }

        public String getPhone() {
            return phone;
        }

        public int getCompanyid() {
            return companyid;
        }

        public static class QbbTagsBean {

            private String tagname;

            public String getTagname() {
                return tagname;
            }
        }
    }
}
