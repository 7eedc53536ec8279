/*
 * Update-check response: status and msg plus a DataBean holding an update status, a numeric
 * version code, a version name, a download url, change text and a title, all read-only.
 */
package com.mall.model;

public class AppUpdate {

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

        private int updatestatus;
        /**
         * An int, so it can be compared numerically, unlike appversionname.
         */
        private int appversioncode;
        private String appversionname;
        private String downloadurl;
        private String modifycontent;
        private String title;

        public int getUpdatestatus() {
            return updatestatus;
        }

        public int getAppversioncode() {
            return appversioncode;
        }

        public String getAppversionname() {
            return appversionname;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getModifycontent() {
            return modifycontent;
        }

        public String getTitle() {
            return title;
        }
    }
}
