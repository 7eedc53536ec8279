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

        public String getAlias() {
            return alias;
        }

        public List<QbbTagsBean> getQbbTags() {
            return qbbTags;
        }

        public static class QbbTagsBean {

            private String tagname;

            public String getTagname() {
                return tagname;
            }
        }
    }
}
