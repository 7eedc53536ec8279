/*
 * Category response: status, msg and a list of top-level categories, each with an int id, a name
 * and its sub-categories from getQbbCategoryQrs. The sub-category beans add three mutable fields,
 * check, hide and level_id, while their id and name stay read-only.
 */
package com.mall.model;

import java.util.List;

public class ClassifyEntity {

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
         * An int here, while ClassifyHeadEntity keeps categoryId as a String, so ids from the two
         * responses must be converted before they are compared.
         */
        private int categoryId;
        private String categoryName;
        private List<QbbCategoryQrsBean> qbbCategoryQrs;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<QbbCategoryQrsBean> getQbbCategoryQrs() {
            return qbbCategoryQrs;
        }

        public static class QbbCategoryQrsBean {

            /**
             * check and hide have setters, so a list can flip them in place and rebind without a
             * new request.
             */
            private boolean check;
            private boolean hide;
            private int categoryId;
            private String categoryName;
            /**
             * level_id is writable as well, so a caller can assign it after parsing.
             */
            private int level_id;

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isHide() {
                return hide;
            }

            public void setHide(boolean hide) {
                this.hide = hide;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public int getLevel_id() {
                return level_id;
            }

            public void setLevel_id(int level_id) {
                this.level_id = level_id;
            }
        }
    }
}
