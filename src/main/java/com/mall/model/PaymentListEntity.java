/*
 * Holds a status/msg reply whose data has a total count and rows, each row giving an order id, a
 * creation time, a total amount and a canal string.
 */
package com.mall.model;

import java.util.List;

public class PaymentListEntity {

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

            private String rechargingorderid;
            private String createtime;
            /**
             * The amount stays text, so it shows exactly as sent but must be parsed before any
             * arithmetic.
             */
            private String totalamount;
            private String canal;

            public String getRechargingorderid() {
                return rechargingorderid;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getTotalamount() {
                return totalamount;
            }

            public String getCanal() {
                return canal;
            }
        }
    }
}
