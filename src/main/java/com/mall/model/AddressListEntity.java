/*
 * Response holding status, msg and a list of saved addresses. Each address carries contact fields,
 * an int mark and a check flag.
 */
package com.mall.model;

import java.io.Serializable;
import java.util.List;

public class AddressListEntity {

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

    /**
     * Serializable, so a DataBean can be put into a Bundle or an Intent as an extra.
     */
    public static class DataBean implements Serializable {

        private int addid;
        private String name;
        private String phone;
        private String address;
        private String addressdetail;
        private int mark;
        /**
         * The only field in DataBean with a setter, so it is the one state a list can change on an
         * address.
         */
        private boolean check;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
