/*
 * Response with status, msg and a list of category id and name pairs. Unlike most beans here, both
 * fields have setters, so entries can also be built by hand.
 */
package com.mall.model;

import java.util.List;

public class ClassifyHeadEntity {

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
         * A String, not an int as in ClassifyEntity.
         */
        private String categoryId;
        private String categoryName;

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
    }
}
