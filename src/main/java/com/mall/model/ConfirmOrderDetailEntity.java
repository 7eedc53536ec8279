/*
 * Order confirmation response: status, msg and a DataBean with one receipt address and a list of
 * goods items, each item exposing only its mallorderid. All fields are read-only.
 */
package com.mall.model;

import java.util.List;

public class ConfirmOrderDetailEntity {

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

        private QbbReceiptaddressQgBean qbbReceiptaddressQg;
        private List<QbbGoodsItemQrrsBean> qbbGoodsItemQrrs;

        public QbbReceiptaddressQgBean getQbbReceiptaddressQg() {
            return qbbReceiptaddressQg;
        }

        public List<QbbGoodsItemQrrsBean> getQbbGoodsItemQrrs() {
            return qbbGoodsItemQrrs;
        }

        /**
         * Same fields as AddressListEntity.DataBean without check, but a separate type that is not
         * Serializable. It cannot be passed where that class is expected or stored as a
         * Serializable extra.
         */
        public static class QbbReceiptaddressQgBean {

            private int addid;
            private String name;
            private String phone;
            private String address;
            private String addressdetail;
            private int mark;

            public int getAddid() {
                return addid;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getAddressdetail() {
                return addressdetail;
            }

            public int getMark() {
                return mark;
            }
        }

        public static class QbbGoodsItemQrrsBean {

            /**
             * A long, matching mallorderid in CommissionListEntity.
             */
            private long mallorderid;

            public long getMallorderid() {
                return mallorderid;
            }
        }
    }
}
