/*
 * Holds one response of status, message and a DataBean carrying ids, counts, money amounts, an
 * invitation code and picture fields. Every accessor only stores or returns its field, with no
 * checks. Until set, counts read 0, amounts 0.0 and strings null.
 */
package com.mall.model;

public class MyInfoEntity {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ids are long here, whereas MyOrderDetailEntity.DataBean keeps disinfoid and
         * companyid as String, so values moving across need conversion.
         */
        private long disinfoid;
        private long companyid;
        private String name;
        /**
         * The counts are plain ints with no lower bound, so a negative value is stored unchanged.
         */
        private int footprintnumber;
        private int collectionnumber;
        /**
         * Money values are binary doubles, so decimal amounts are approximate: 0.1 plus 0.2
         * evaluates to 0.30000000000000004, not 0.3.
         */
        private double balance;
        private double allcommission;
        private int messagenumber;
        private int unpayordernumber;
        /**
         * Kept as a string, so leading zeros and letters are preserved exactly.
         */
        private String invitationcode;

        public String getPictureid() {
            return pictureid;
        }

        public void setPictureid(String pictureid) {
            this.pictureid = pictureid;
        }

        /**
         * Declared between methods; a field's position has no effect in Java, so pictureid,
         * pictureurl and hasmessage behave like the fields above.
         */
        private String pictureid;
        private String pictureurl;

        public String getPictureurl() {
            return pictureurl;
        }

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        public int getHasmessage() {
            return hasmessage;
        }

        public void setHasmessage(int hasmessage) {
            this.hasmessage = hasmessage;
        }

        /**
         * An int, not a boolean; the class puts no limit on which numbers it holds, and it reads 0
         * when never set.
         */
        private int hasmessage;

        public int getUnpayordernumber() {
            return unpayordernumber;
        }

        public void setUnpayordernumber(int unpayordernumber) {
            this.unpayordernumber = unpayordernumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInvitationcode() {
            return invitationcode;
        }

        public void setInvitationcode(String invitationcode) {
            this.invitationcode = invitationcode;
        }

        public long getDisinfoid() {
            return disinfoid;
        }

        public void setDisinfoid(long disinfoid) {
            this.disinfoid = disinfoid;
        }

        public long getCompanyid() {
            return companyid;
        }

        public void setCompanyid(long companyid) {
            this.companyid = companyid;
        }

        public int getFootprintnumber() {
            return footprintnumber;
        }

        public void setFootprintnumber(int footprintnumber) {
            this.footprintnumber = footprintnumber;
        }

        public int getCollectionnumber() {
            return collectionnumber;
        }

        public void setCollectionnumber(int collectionnumber) {
            this.collectionnumber = collectionnumber;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getAllcommission() {
            return allcommission;
        }

        public void setAllcommission(double allcommission) {
            this.allcommission = allcommission;
        }

        public int getMessagenumber() {
            return messagenumber;
        }

        public void setMessagenumber(int messagenumber) {
            this.messagenumber = messagenumber;
        }
    }
}
