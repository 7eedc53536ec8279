/*
 * Holds a status/msg reply whose data has a total and rows of pictures, each with a numeric id, a
 * name, a URL and a checked flag. Two row fields can change after parsing: the name, through
 * setPicturename, and the checked flag.
 */
package com.mall.model;

import java.util.List;

public class Sceme2DEntity {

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

        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private int pictureid;
            private String picturename;
            private String pictureurl;
            /**
             * Local selection flag; it is false unless the reply sends it, so it resets on every
             * new parse.
             */
            private boolean checked;

            public int getPictureid() {
                return pictureid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
