/*
 * Holds a status/msg reply whose data object wraps a single rows list; each row ties a goods id
 * and name to one picture id and picture URL.
 */
package com.mall.model;

import java.util.List;

public class Image2DHWEntity {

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

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String goodsId;
            private String goodsName;
            /**
             * Unlike goodsId, the picture id is numeric, so a missing key parses to 0 rather than
             * null.
             */
            private int pictureid;
            private String pictureUrl;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getPictureid() {
                return pictureid;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }
        }
    }
}
