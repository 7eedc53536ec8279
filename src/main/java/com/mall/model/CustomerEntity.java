/*
 * Paged customer-service list: status, msg and a DataBean with a total and rows. Each row gives a
 * picture url, a name, a phone, a wxid and a qq value.
 */
package com.mall.model;

import java.util.List;

public class CustomerEntity {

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

            private String pictureurl;
            private String customerservicename;
            /**
             * Kept as Strings, so leading zeros or a plus sign in a number survive, which an int
             * or long would drop.
             */
            private String customerservicephone;
            private String customerservicewxid;
            private String customerserviceqq;

            public String getPictureurl() {
                return pictureurl;
            }

            public String getCustomerservicename() {
                return customerservicename;
            }

            public String getCustomerservicephone() {
                return customerservicephone;
            }

            public String getCustomerservicewxid() {
                return customerservicewxid;
            }

            public String getCustomerserviceqq() {
                return customerserviceqq;
            }
        }
    }
}
