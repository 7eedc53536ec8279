/*
 * Holds a status/msg reply whose data carries seven string fields for a payment call: appId,
 * partnerId, prepayId, packageValue, nonceStr, timeStamp and sign.
 */
package com.mall.model;

public class WxPayEntity {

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

        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        /**
         * The time stamp is kept as a string, so it passes on exactly as the reply sent it. Gson
         * fills timeStamp and packageValue only from JSON keys with those exact names.
         */
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
