/*
 * Holds a status/msg reply whose data is a list of named groups, each holding category entries.
 * Each entry has its own nested list of the same type, so categories can form a tree of any depth.
 * Unlike the other fields, entries expose setters, so callers can rewrite ids, names and the check
 * flag after parsing.
 */
package com.mall.model;

import java.util.List;

public class Image2DPopEntity {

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

        private String categoryName;
        private List<QbbCategoryQrsBean> qbbCategoryQrs;

        public String getCategoryName() {
            return categoryName;
        }

        public List<QbbCategoryQrsBean> getQbbCategoryQrs() {
            return qbbCategoryQrs;
        }

        public static class QbbCategoryQrsBean {

            private String categoryId;
            private String categoryName;
            /**
             * Defaults to false when the reply has no check key; setCheck lets a screen record a
             * local selection without another request.
             */
            private boolean check;
            private List<QbbCategoryQrsBean> qbbCategoryQrs;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setQbbCategoryQrs(List<QbbCategoryQrsBean> qbbCategoryQrs) {
                this.qbbCategoryQrs = qbbCategoryQrs;
            }
        }
    }
}
