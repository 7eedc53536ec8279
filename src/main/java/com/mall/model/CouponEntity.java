/*
 * Coupon list response: status, msg and an unpaged list of coupons. Each coupon has an int id, a
 * name, a check flag, the same type, rule, amount, goods and time fields as the CouponDetailEntity
 * rows, and its own int status.
 */
package com.mall.model;

import java.util.List;

public class CouponEntity {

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

        private int id;
        private String name;
        /**
         * The only field in DataBean with a setter, so a list can mark a coupon in place.
         */
        private boolean check;
        private int type;
        private String linkrule;
        private String beyond;
        private String discount;
        private String limit;
        private String goodsid;
        private String starttime;
        private String endtime;
        /**
         * Separate from the outer response status; getStatus on DataBean returns this one.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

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

        public String getGoodsid() {
            return goodsid;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
