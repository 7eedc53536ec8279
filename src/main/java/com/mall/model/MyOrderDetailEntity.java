/*
 * Holds one order-detail response of status, message and a DataBean with order ids, user, company
 * and goods names, phone, address, prices, payment, shipping and refund text, plus a list of
 * TechnologyQrListBean rows. None of the three classes carries any logic. Setters store what they
 * are given, getters return it, and unset fields read 0, 0.0 or null. The outer object, its
 * DataBean and each list row all implement Serializable, so the whole tree can go through Java
 * serialization as long as every value it holds is serializable too.
 */
package com.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in either nested class, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and bytes written before such a
 * change then fail to read back with InvalidClassException.
 */
public class MyOrderDetailEntity implements Serializable {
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

    /**
     * Returns the stored DataBean itself, so edits through it change this response; it is null
     * until setData is called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes every non-transient field, so any object placed here, including
     * the list, must itself be serializable or writeObject throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * mallorderid is a long while mallorderidwx is a String, so the two ids cannot be compared
         * without conversion.
         */
        private long mallorderid;
        private String mallorderidwx;
        private long userid;
        /**
         * All times are kept as raw strings; nothing here parses them, so comparing two of them
         * compares text, not moments.
         */
        private String createtime;
        private String updatetime;
        private String goodsname;
        private String username;
        private String phone;
        /**
         * Stored as a string, not a boolean, and kept apart from discountcouponid; nothing here
         * keeps the two consistent, so one may be set while the other is null.
         */
        private String isusediscountcoupon;
        private String discountcouponid;
        private String refundcause;
        private String refundremark;
        private String canal;

        /**
         * shippingcompanyname is a separate field from shippingcompany; setting one leaves the
         * other untouched.
         */
        public String getShippingcompanyname() {
            return shippingcompanyname;
        }

        public void setShippingcompanyname(String shippingcompanyname) {
            this.shippingcompanyname = shippingcompanyname;
        }

        private String shippingcompanyname;

        public String getRefundcause() {
            return refundcause;
        }

        public void setRefundcause(String refundcause) {
            this.refundcause = refundcause;
        }

        public String getRefundremark() {
            return refundremark;
        }

        public void setRefundremark(String refundremark) {
            this.refundremark = refundremark;
        }

        public String getCanal() {
            return canal;
        }

        public void setCanal(String canal) {
            this.canal = canal;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        /**
         * Declared after their accessors, which has no effect on behaviour; both default to 0.0
         * when never set.
         */
        private double width;
        private double height;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public long getMallorderid() {
            return mallorderid;
        }

        public void setMallorderid(long mallorderid) {
            this.mallorderid = mallorderid;
        }

        public String getMallorderidwx() {
            return mallorderidwx;
        }

        public void setMallorderidwx(String mallorderidwx) {
            this.mallorderidwx = mallorderidwx;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * disinfoid and companyid are Strings here but longs in MyInfoEntity.DataBean, so copying
         * between the two needs parsing or formatting.
         */
        public String getDisinfoid() {
            return disinfoid;
        }

        public void setDisinfoid(String disinfoid) {
            this.disinfoid = disinfoid;
        }

        public String getDisname() {
            return disname;
        }

        public void setDisname(String disname) {
            this.disname = disname;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getOrdercontent() {
            return ordercontent;
        }

        public void setOrdercontent(String ordercontent) {
            this.ordercontent = ordercontent;
        }

        public String getGoodsitemname() {
            return goodsitemname;
        }

        public void setGoodsitemname(String goodsitemname) {
            this.goodsitemname = goodsitemname;
        }

        public String getGoodsitemunit() {
            return goodsitemunit;
        }

        public void setGoodsitemunit(String goodsitemunit) {
            this.goodsitemunit = goodsitemunit;
        }

        public String getMallitemnumber() {
            return mallitemnumber;
        }

        public void setMallitemnumber(String mallitemnumber) {
            this.mallitemnumber = mallitemnumber;
        }

        /**
         * The field name keeps a capital I, so bean tools that derive property names from
         * accessors see mallItemcontent, unlike the all-lowercase names around it.
         */
        public String getMallItemcontent() {
            return mallItemcontent;
        }

        public void setMallItemcontent(String mallItemcontent) {
            this.mallItemcontent = mallItemcontent;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        /**
         * mallitemprice and the two order amounts are doubles, so decimal arithmetic on them is
         * approximate: 19.9 times 3 gives 59.699999999999996.
         */
        public double getMallitemprice() {
            return mallitemprice;
        }

        public void setMallitemprice(double mallitemprice) {
            this.mallitemprice = mallitemprice;
        }

        public double getPresentorderammount() {
            return presentorderammount;
        }

        public void setPresentorderammount(double presentorderammount) {
            this.presentorderammount = presentorderammount;
        }

        public double getOriginalorderammount() {
            return originalorderammount;
        }

        public void setOriginalorderammount(double originalorderammount) {
            this.originalorderammount = originalorderammount;
        }

        /**
         * paystatus and orderstatus are ints but shippingstatus is a String, so the three status
         * fields have to be read and compared in different types.
         */
        public int getPaystatus() {
            return paystatus;
        }

        public void setPaystatus(int paystatus) {
            this.paystatus = paystatus;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        /**
         * shippingprice is text, unlike the double prices, so it has to be parsed before any
         * arithmetic with them; a null or non-numeric value fails that parse.
         */
        public String getShippingprice() {
            return shippingprice;
        }

        public void setShippingprice(String shippingprice) {
            this.shippingprice = shippingprice;
        }

        public String getShippingstatus() {
            return shippingstatus;
        }

        public void setShippingstatus(String shippingstatus) {
            this.shippingstatus = shippingstatus;
        }

        public String getShippingtime() {
            return shippingtime;
        }

        public void setShippingtime(String shippingtime) {
            this.shippingtime = shippingtime;
        }

        public String getShippingid() {
            return shippingid;
        }

        public void setShippingid(String shippingid) {
            this.shippingid = shippingid;
        }

        public String getShippingcompany() {
            return shippingcompany;
        }

        public void setShippingcompany(String shippingcompany) {
            this.shippingcompany = shippingcompany;
        }

        public int getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getIsusediscountcoupon() {
            return isusediscountcoupon;
        }

        public void setIsusediscountcoupon(String isusediscountcoupon) {
            this.isusediscountcoupon = isusediscountcoupon;
        }

        public String getDiscountcouponid() {
            return discountcouponid;
        }

        public void setDiscountcouponid(String discountcouponid) {
            this.discountcouponid = discountcouponid;
        }

        private String disinfoid;
        private String disname;
        private String companyid;
        private String companyname;
        private String address;
        private String ordercontent;
        private String goodsitemname;
        private String goodsitemunit;
        private String mallitemnumber;
        private String mallItemcontent;
        private String pictureurl;
        private double mallitemprice;
        private double presentorderammount;
        private double originalorderammount;
        private int paystatus;
        private String paytime;
        private String shippingprice;
        private String shippingstatus;
        private String shippingtime;
        private String shippingid;
        private String shippingcompany;
        private int orderstatus;

        /**
         * Null until setTechnologyQrList is called; the getter hands back the same list object, so
         * adding or removing rows through it changes this order.
         */
        private List<TechnologyQrListBean> technologyQrList;

        public List<TechnologyQrListBean> getTechnologyQrList() {
            return technologyQrList;
        }

        public void setTechnologyQrList(List<TechnologyQrListBean> technologyQrList) {
            this.technologyQrList = technologyQrList;
        }


        /**
         * One row of the list. technologyPrice is an int and technologyNumber a double, so
         * multiplying them promotes to double, as in 15 times 2.5 giving 37.5.
         */
        public static class TechnologyQrListBean implements Serializable {

            /**
             * An int id holds values only up to 2147483647, so larger ids cannot be stored here.
             */
            private int technologyId;
            private String technologyName;
            private int technologyPrice;
            private String technologyUnit;
            private double technologyNumber;
            /**
             * Defaults to 0 when unset, and no setter here limits its range.
             */
            private int technologyDPoint;

            public int getTechnologyId() {
                return technologyId;
            }

            public void setTechnologyId(int technologyId) {
                this.technologyId = technologyId;
            }

            public String getTechnologyName() {
                return technologyName;
            }

            public void setTechnologyName(String technologyName) {
                this.technologyName = technologyName;
            }

            public int getTechnologyPrice() {
                return technologyPrice;
            }

            public void setTechnologyPrice(int technologyPrice) {
                this.technologyPrice = technologyPrice;
            }

            public String getTechnologyUnit() {
                return technologyUnit;
            }

            public void setTechnologyUnit(String technologyUnit) {
                this.technologyUnit = technologyUnit;
            }

            public double getTechnologyNumber() {
                return technologyNumber;
            }

            public void setTechnologyNumber(double technologyNumber) {
                this.technologyNumber = technologyNumber;
            }

            public int getTechnologyDPoint() {
                return technologyDPoint;
            }

            public void setTechnologyDPoint(int technologyDPoint) {
                this.technologyDPoint = technologyDPoint;
            }
        }
    }
}
