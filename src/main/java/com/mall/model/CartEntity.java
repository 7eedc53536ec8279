/*
 * Holds one cart response: a status code, a message and a list of DataBean rows, each row one
 * goods item with its quantities, sizes, prices, coupon fields and optional nested craft and
 * technology option lists. Every class here only stores values through getters and setters. None
 * of them computes, validates or links one field to another, so any totals or derived sizes must
 * be set by the caller. DataBean and its nested beans implement Serializable while the outer
 * CartEntity does not, so rows can be serialized on their own. Unset object fields stay null and
 * unset numbers stay 0, except the few fields given explicit starting values.
 */
package com.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves status at 0 and msg and data
 * at null until the setters run.
 */
public class CartEntity {
    private int status;
    private String msg;
    private List<DataBean> data;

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
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every other holder of this CartEntity; it is null if setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, and every nested bean type is also Serializable, so a row can be written out
     * together with its craftQr and technologyQr lists as long as the list objects put into it are
     * serializable too.
     */
    public static class DataBean implements Serializable {
        private long goodsItemId;
        private long goodsId;
        private String goodsName;
        private String goodsItemName;
        /**
         * goodsItemNumber and buyNumber are doubles, so fractional quantities such as 1.5 can be
         * stored; no check keeps buyNumber within goodsItemNumber.
         */
        private double goodsItemNumber;
        private double buyNumber;
        private String goodsItemUnit;
        private int goodsItemDPoint;
        private double goodsItemPresentPrice;
        /**
         * Starts as an empty string, not null, so string methods can be called on it before any
         * setter runs; passing null to setGoodsItemUrl removes that guarantee.
         */
        private String goodsItemUrl = "";

        /**
         * goodswide, goodsmaxwide and iswide are stored as given; nothing here compares goodswide
         * against goodsmaxwide.
         */
        private double goodswide;
        private double goodsmaxwide;
        private int iswide;

        private double height;
        private double width;
        /**
         * height, width, cacheAmmount, sumWidyh, unitPrice and technologyPrice are independent
         * stored values. Setting height or width does not update any of the others, so a caller
         * that changes one must recompute and set the rest itself.
         */
        private double cacheAmmount;
        private double sumWidyh;
        private double unitPrice;
        private double technologyPrice;


        /**
         * Starts at -1, unlike iswide which starts at 0, so a row whose isWidth was never set can
         * be told apart from one explicitly set to 0.
         */
        private int isWidth = -1;
        /**
         * open and check both start false; each row keeps its own flags, so setting check on one
         * row leaves the other rows unchanged.
         */
        private boolean open = false;
        private boolean check = false;

        //-------------------create order 1.参数-------------------------
        private String mallorderid;//mallorderid
        private String coupon_name;//优惠券名称
        private String coupon_remark;//优惠券标签
        private String coupon_discount;//优惠额度
        /**
         * coupon_discount is a String while coupon_discountamount is a double; they are separate
         * fields and nothing converts or syncs one into the other.
         */
        private double coupon_discountamount;//优惠券额度


        public String getOrdercontent() {
            return ordercontent;
        }

        public void setOrdercontent(String ordercontent) {
            this.ordercontent = ordercontent;
        }

        /**
         * Declared after its accessors but behaves like the other fields; it is the only DataBean
         * field that toString leaves out.
         */
        private String ordercontent;
        private String coupon_id;//优惠券id

        public double getCoupon_discountamount() {
            return coupon_discountamount;
        }

        public void setCoupon_discountamount(double coupon_discountamount) {
            this.coupon_discountamount = coupon_discountamount;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getCoupon_remark() {
            return coupon_remark;
        }

        public void setCoupon_remark(String coupon_remark) {
            this.coupon_remark = coupon_remark;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getMallorderid() {
            return mallorderid;
        }

        public void setMallorderid(String mallorderid) {
            this.mallorderid = mallorderid;
        }

        public int getIsWidth() {
            return isWidth;
        }

        public void setIsWidth(int isWidth) {
            this.isWidth = isWidth;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }


        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public long getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(long goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsItemName() {
            return goodsItemName;
        }

        public void setGoodsItemName(String goodsItemName) {
            this.goodsItemName = goodsItemName;
        }

        public double getGoodsItemNumber() {
            return goodsItemNumber;
        }

        public void setGoodsItemNumber(double goodsItemNumber) {
            this.goodsItemNumber = goodsItemNumber;
        }

        public double getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(double buyNumber) {
            this.buyNumber = buyNumber;
        }

        public String getGoodsItemUnit() {
            return goodsItemUnit;
        }

        public void setGoodsItemUnit(String goodsItemUnit) {
            this.goodsItemUnit = goodsItemUnit;
        }

        public int getGoodsItemDPoint() {
            return goodsItemDPoint;
        }

        public void setGoodsItemDPoint(int goodsItemDPoint) {
            this.goodsItemDPoint = goodsItemDPoint;
        }

        public double getGoodsItemPresentPrice() {
            return goodsItemPresentPrice;
        }

        public void setGoodsItemPresentPrice(double goodsItemPresentPrice) {
            this.goodsItemPresentPrice = goodsItemPresentPrice;
        }

        public String getGoodsItemUrl() {
            return goodsItemUrl;
        }

        public void setGoodsItemUrl(String goodsItemUrl) {
            this.goodsItemUrl = goodsItemUrl;
        }


        public double getGoodswide() {
            return goodswide;
        }

        public void setGoodswide(double goodswide) {
            this.goodswide = goodswide;
        }

        public double getGoodsmaxwide() {
            return goodsmaxwide;
        }

        public void setGoodsmaxwide(double goodsmaxwide) {
            this.goodsmaxwide = goodsmaxwide;
        }

        public int getIswide() {
            return iswide;
        }

        public void setIswide(int iswide) {
            this.iswide = iswide;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getCacheAmmount() {
            return cacheAmmount;
        }

        public void setCacheAmmount(double cacheAmmount) {
            this.cacheAmmount = cacheAmmount;
        }

        public double getSumWidyh() {
            return sumWidyh;
        }

        public void setSumWidyh(double sumWidyh) {
            this.sumWidyh = sumWidyh;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getTechnologyPrice() {
            return technologyPrice;
        }

        public void setTechnologyPrice(double technologyPrice) {
            this.technologyPrice = technologyPrice;
        }

        /**
         * Groups one craft's data for a goods item: its id, name, isSingle value and a list of
         * CraftItemQrListBean entries.
         */
        public static class CraftQrBean implements Serializable {
            private int craftId;
            /**
             * Typed int, whereas DataBean.goodsItemId is long, so an id above Integer.MAX_VALUE
             * (2147483647) fits the row but cannot be held here.
             */
            private int goodsItemId;
            private String craftName;
            private int isSingle;
            /**
             * Null until set; the setter stores the given list reference without copying it.
             */
            private List<CraftItemQrListBean> craftItemQrList;

            public int getCraftId() {
                return craftId;
            }

            public void setCraftId(int craftId) {
                this.craftId = craftId;
            }

            public int getGoodsItemId() {
                return goodsItemId;
            }

            public void setGoodsItemId(int goodsItemId) {
                this.goodsItemId = goodsItemId;
            }

            public String getCraftName() {
                return craftName;
            }

            public void setCraftName(String craftName) {
                this.craftName = craftName;
            }

            public int getIsSingle() {
                return isSingle;
            }

            public void setIsSingle(int isSingle) {
                this.isSingle = isSingle;
            }

            public List<CraftItemQrListBean> getCraftItemQrList() {
                return craftItemQrList;
            }

            public void setCraftItemQrList(List<CraftItemQrListBean> craftItemQrList) {
                this.craftItemQrList = craftItemQrList;
            }

            /**
             * One entry inside a craft, with its own id, name, price, status flag and url.
             */
            public static class CraftItemQrListBean implements Serializable {
                private int craftItemId;
                private String craftItemName;
                private double craftPrice;
                /**
                 * Defaults to false; its accessor uses the boolean naming form isStatus rather
                 * than getStatus.
                 */
                private boolean status;
                private String url;

                public int getCraftItemId() {
                    return craftItemId;
                }

                public void setCraftItemId(int craftItemId) {
                    this.craftItemId = craftItemId;
                }

                public String getCraftItemName() {
                    return craftItemName;
                }

                public void setCraftItemName(String craftItemName) {
                    this.craftItemName = craftItemName;
                }

                public double getCraftPrice() {
                    return craftPrice;
                }

                public void setCraftPrice(double craftPrice) {
                    this.craftPrice = craftPrice;
                }

                public boolean isStatus() {
                    return status;
                }

                public void setStatus(boolean status) {
                    this.status = status;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Builds a one-line text of the row, quoting String fields in single quotes and printing
         * numbers and booleans bare; a null goodsName prints as goodsName='null'. The craftQr and
         * technologyQr lists print through their own toString, and because CraftQrBean and
         * TechnologyQrBean override none, each element shows in the default Object form of class
         * name and hash code. A newly added field appears only if it is appended here.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "goodsItemId=" + goodsItemId +
                    ", goodsId=" + goodsId +
                    ", goodsName='" + goodsName + '\'' +
                    ", goodsItemName='" + goodsItemName + '\'' +
                    ", goodsItemNumber=" + goodsItemNumber +
                    ", buyNumber=" + buyNumber +
                    ", goodsItemUnit='" + goodsItemUnit + '\'' +
                    ", goodsItemDPoint=" + goodsItemDPoint +
                    ", goodsItemPresentPrice=" + goodsItemPresentPrice +
                    ", goodsItemUrl='" + goodsItemUrl + '\'' +
                    ", goodswide=" + goodswide +
                    ", goodsmaxwide=" + goodsmaxwide +
                    ", iswide=" + iswide +
                    ", height=" + height +
                    ", width=" + width +
                    ", cacheAmmount=" + cacheAmmount +
                    ", sumWidyh=" + sumWidyh +
                    ", unitPrice=" + unitPrice +
                    ", technologyPrice=" + technologyPrice +
                    ", isWidth=" + isWidth +
                    ", open=" + open +
                    ", check=" + check +
                    ", mallorderid='" + mallorderid + '\'' +
                    ", coupon_name='" + coupon_name + '\'' +
                    ", coupon_remark='" + coupon_remark + '\'' +
                    ", coupon_discount='" + coupon_discount + '\'' +
                    ", coupon_discountamount=" + coupon_discountamount +
                    ", coupon_id='" + coupon_id + '\'' +
                    ", craftQr=" + craftQr +
                    ", technologyQr=" + technologyQr +
                    '}';
        }

        /**
         * craftQr and technologyQr are declared after toString but are ordinary fields; both stay
         * null until their setters run, so callers iterating them must check for null first.
         */
        private List<CraftQrBean> craftQr;

        public List<CraftQrBean> getCraftQr() {
            return craftQr;
        }

        public void setCraftQr(List<CraftQrBean> craftQr) {
            this.craftQr = craftQr;
        }

        public List<TechnologyQrBean> getTechnologyQr() {
            return technologyQr;
        }

        public void setTechnologyQr(List<TechnologyQrBean> technologyQr) {
            this.technologyQr = technologyQr;
        }

        private List<TechnologyQrBean> technologyQr;

        /**
         * One technology entry for a row, holding its id, name, price, unit and the number fields
         * kept below.
         */
        public static class TechnologyQrBean implements Serializable {
            private int technologyId;
            private String technologyName;
            /**
             * An int here, while DataBean.technologyPrice is a double, so a fractional price
             * cannot be stored in this bean; an explicit (int) cast of 12.9 would give 12.
             */
            private int technologyPrice;
            private String technologyUnit;
            /**
             * maxtechnologyNumber and technologyNumber are both doubles stored without any check,
             * so technologyNumber may exceed maxtechnologyNumber unless the caller guards against
             * it.
             */
            private double maxtechnologyNumber;

            public double getMaxtechnologyNumber() {
                return maxtechnologyNumber;
            }

            public void setMaxtechnologyNumber(double maxtechnologyNumber) {
                this.maxtechnologyNumber = maxtechnologyNumber;
            }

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

            /**
             * technologyNumber and technologyDPoint are declared after the accessors that use
             * them; they default to 0 until set.
             */
            private double technologyNumber;
            private int technologyDPoint;
        }


    }
}
