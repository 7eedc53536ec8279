/*
 * Response with status, msg and a DataBean pairing discount text as a String with a discount
 * amount as a double.
 */
package com.mall.model;

public class CouponAndOrderEntity {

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

        private String discount;
        private double discountamount;

        public String getDiscount() {
            return discount;
        }

        public double getDiscountamount() {
            return discountamount;
        }
    }
}
