/*
 * Holds a status/msg reply whose data has rows of pictures, each with only a name and URL,
 * followed by a total count. Field order within DataBean does not matter to Gson. The total
 * arrives as an int and reads 0 if absent.
 */
package com.mall.model;

import java.util.List;

public class YJMLEntity {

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

        private List<RowsBean> rows;
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean {

            private String picturename;
            private String pictureurl;

            public String getPicturename() {
                return picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }
        }
    }
}
