/*
 * Price calculation response: status, msg and a DataBean with a list of mall items and a double
 * discount amount.
 */
package com.mall.model;

import java.util.List;

public class CountPriceEntity {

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

        private List<MallItemQbbBean> mallItemQbb;
        /**
         * A double, so adding amounts can leave binary rounding; for example, 0.1 plus 0.2 is
         * 0.30000000000000004.
         */
        private double discountamount;

        public List<MallItemQbbBean> getMallItemQbb() {
            return mallItemQbb;
        }

        public double getDiscountamount() {
            return discountamount;
        }

        public static class MallItemQbbBean {
        }
    }
}
