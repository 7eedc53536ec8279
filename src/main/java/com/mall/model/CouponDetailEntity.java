/*
 * Paged coupon listing: status, msg and a DataBean with a total and rows. Each row gives an int
 * type, rule text, beyond, discount and limit as Strings, a name, a goods id, start and end times
 * as Strings, the ints usercount and userper, and a String coupon id. All fields are read-only.
 */
package com.mall.model;

import java.util.List;

public class CouponDetailEntity {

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

            private int type;
            private String linkrule;
            private String beyond;
            private String discount;
            /**
             * beyond, discount and limit are Strings even when they hold numbers, so "10" must be
             * parsed to 10 before any arithmetic.
             */
            private String limit;
            private String name;
            private String goodsid;
            /**
             * The times are Strings, so any comparison or date math needs parsing first.
             */
            private String starttime;
            private String endtime;
            private int usercount;
            private int userper;
            /**
             * A String id, while CouponEntity.DataBean uses an int id, so matching the two needs a
             * conversion.
             */
            private String discountcouponid;

            public int getType() {
                return type;
            }

            public String getLinkrule() {
                return linkrule;
            }

            public String getBeyond() {
                return beyond;
            }

            public String getDiscount() {
                return discount;
            }

            public String getLimit() {
                return limit;
            }

            public String getName() {
                return name;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public int getUsercount() {
                return usercount;
            }

            public int getUserper() {
                return userper;
            }

            public String getDiscountcouponid() {
                return discountcouponid;
            }
        }
    }
}
