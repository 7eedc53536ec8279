/*
 * Response with status, msg and a list of goods, each giving a picture url, a name and a goods id.
 */
package com.mall.model;

import java.util.List;

public class ColorGoodsEntity {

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

        private String pictureurl;
        private String goodsname;
        /**
         * A String here, so it can be passed to Bundle.putString without conversion.
         */
        private String goodsId;

        public String getPictureurl() {
            return pictureurl;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsId() {
            return goodsId;
        }
    }
}
