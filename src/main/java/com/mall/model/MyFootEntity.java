/*
 * Holds a status/msg reply whose data is a list of groups keyed by a creation time string. Each
 * group holds goods entries with an id, name, picture URL, a numeric present price and a local
 * check flag.
 */
package com.mall.model;

import java.util.List;

public class MyFootEntity {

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

        private String createtime;
        private List<QbbUserFootprintQcsBean> qbbUserFootprintQcs;

        public String getCreatetime() {
            return createtime;
        }

        public List<QbbUserFootprintQcsBean> getQbbUserFootprintQcs() {
            return qbbUserFootprintQcs;
        }

        public static class QbbUserFootprintQcsBean {

            private String goodsid;
            private String goodsname;
            private String pictureurl;
            /**
             * A double, unlike the string prices in the other models. It parses straight to a
             * number but carries binary rounding; for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double goodspresentprice;
            /**
             * False after parsing unless the reply sends it; setCheck marks a local selection.
             */
            private boolean check;

            public String getGoodsid() {
                return goodsid;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public double getGoodspresentprice() {
                return goodspresentprice;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
