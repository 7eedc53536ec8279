/*
 * Holds a goods detail record as a tree of plain mutable beans: the outer object pairs an int
 * status and a String msg with a DataBean of goods-level data and a list of item entries. Nested
 * under DataBean, QbbGoodsItemQrsBean describes one item's quantities, sizes and prices, and owns
 * a technology list and a craft list. Each craft group in turn owns its options. No method
 * computes anything; every accessor reads or writes one field, so callers build the tree top-down
 * with setters and walk it with getters, and the classes share no state.
 */
package com.mall.model;

import java.util.List;

/**
 * Reference fields start as null and status as 0 until a setter runs, so readers should check data
 * before descending into it.
 */
public class GoodsDetailEntity {

    /**
     * No status value is given a meaning in this class; it is stored and returned unchanged.
     */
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
     * Returns the same DataBean instance that was set, so edits made through it change this
     * entity.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries the goods-level fields plus the per-item list; it holds only its own fields and
     * reads nothing from the enclosing object.
     */
    public static class DataBean {
        /**
         * The element type is CartEntity.DataBean, not the QbbGoodsItemQrsBean declared below, so
         * code reading these entries must go through CartEntity.DataBean's accessors.
         */
        private List<CartEntity.DataBean> qbbGoodsItemQrs;

        /**
         * Hands back the stored list reference itself with no copy made here, so adding or
         * removing entries alters this object; it is null until setQbbGoodsItemQrs is called.
         */
        public List<CartEntity.DataBean> getQbbGoodsItemQrs() {
            return qbbGoodsItemQrs;
        }

        public void setQbbGoodsItemQrs(List<CartEntity.DataBean> qbbGoodsItemQrs) {
            this.qbbGoodsItemQrs = qbbGoodsItemQrs;
        }

        /**
         * The goods id is a long here, while item-level ids such as goodsItemId below are int.
         */
        private long goodsId;
        private String goodsName;
        /**
         * Both prices are doubles with no rounding or ordering enforced, so nothing here ties the
         * present price to the original one.
         */
        private double goodsOriginalPrice;
        private double goodsPresentPrice;
        private String goodsDetailPictureUrl;
        /**
         * Stored as an int rather than a boolean; this class assigns no meaning to its values, so
         * any check against it belongs to the caller.
         */
        private int isUserCollection;
        private String shippingAddress;
        /**
         * A list of picture urls, unlike goodsDetailPictureUrl which is a single String; it stays
         * null, not empty, until set.
         */
        private List<String> goodsTopPictureUrl;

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

        public double getGoodsOriginalPrice() {
            return goodsOriginalPrice;
        }

        public void setGoodsOriginalPrice(double goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public double getGoodsPresentPrice() {
            return goodsPresentPrice;
        }

        public void setGoodsPresentPrice(double goodsPresentPrice) {
            this.goodsPresentPrice = goodsPresentPrice;
        }

        public String getGoodsDetailPictureUrl() {
            return goodsDetailPictureUrl;
        }

        public void setGoodsDetailPictureUrl(String goodsDetailPictureUrl) {
            this.goodsDetailPictureUrl = goodsDetailPictureUrl;
        }

        public int getIsUserCollection() {
            return isUserCollection;
        }

        public void setIsUserCollection(int isUserCollection) {
            this.isUserCollection = isUserCollection;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public void setShippingAddress(String shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public List<String> getGoodsTopPictureUrl() {
            return goodsTopPictureUrl;
        }

        public void setGoodsTopPictureUrl(List<String> goodsTopPictureUrl) {
            this.goodsTopPictureUrl = goodsTopPictureUrl;
        }


        /**
         * Describes one item of the goods with identifiers, quantities, sizes, price figures and
         * two child lists. Being static, its instances need no DataBean and are built
         * independently.
         */
        public static class QbbGoodsItemQrsBean {

            private int goodsItemId;
            private long goodsId;
            private String goodsName;
            private String goodsItemName;
            /**
             * goodsItemNumber and buyNumber are doubles, so fractional quantities such as 2.5 are
             * held as given, and neither is bounded by the other here.
             */
            private double goodsItemNumber;
            private double buyNumber;
            private String goodsItemUnit;
            /**
             * goodsItemPresentPrice is an int, whereas the goods-level prices in DataBean are
             * doubles, so a fractional item price cannot be stored in this field.
             */
            private int goodsItemPresentPrice;
            private String goodsItemUrl;
            private double goodswide;
            private double goodsmaxwide;
            /**
             * iswide is a separate field from isWidth, which is declared further down; getIswide
             * and getIsWidth read different values, so setting one leaves the other at its default
             * of 0.
             */
            private int iswide;
            /**
             * height and width are doubles kept apart from goodswide and goodsmaxwide; no relation
             * among the four is enforced here.
             */
            private double height;
            private double width;
            /**
             * cacheAmmount, sumWidyh and unitPrice are plain ints, and none of them is derived
             * from another field in this class.
             */
            private int cacheAmmount;
            private int sumWidyh;
            private int unitPrice;

            /**
             * Reads isWidth, not iswide; the field it returns is declared just below its setter,
             * which Java allows for instance fields.
             */
            public int getIsWidth() {
                return isWidth;
            }

            public void setIsWidth(int isWidth) {
                this.isWidth = isWidth;
            }

            private int isWidth;
            /**
             * Separate from the technologyPrice on each TechnologyQrBean; nothing in this class
             * sums the child prices into it.
             */
            private int technologyPrice;//工艺费
            private List<CraftQrBean> craftQr;

            public int getGoodsItemId() {
                return goodsItemId;
            }

            public void setGoodsItemId(int goodsItemId) {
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

            public int getGoodsItemPresentPrice() {
                return goodsItemPresentPrice;
            }

            public void setGoodsItemPresentPrice(int goodsItemPresentPrice) {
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

            public int getCacheAmmount() {
                return cacheAmmount;
            }

            public void setCacheAmmount(int cacheAmmount) {
                this.cacheAmmount = cacheAmmount;
            }

            public int getSumWidyh() {
                return sumWidyh;
            }

            public void setSumWidyh(int sumWidyh) {
                this.sumWidyh = sumWidyh;
            }

            public int getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(int unitPrice) {
                this.unitPrice = unitPrice;
            }

            public int getTechnologyPrice() {
                return technologyPrice;
            }

            public void setTechnologyPrice(int technologyPrice) {
                this.technologyPrice = technologyPrice;
            }

            /**
             * Returns the stored craft list itself, null until setCraftQr runs, so its entries are
             * shared with the caller.
             */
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

            /**
             * Declared after its accessors; like the other reference fields, it stays null until
             * setTechnologyQr is called.
             */
            private List<TechnologyQrBean> technologyQr;

            /**
             * One technology entry with an id, name, price, unit and quantity; it holds no link
             * back to its item.
             */
            public static class TechnologyQrBean {

                private int technologyId;
                private String technologyName;
                private int technologyPrice;
                private String technologyUnit;
                /**
                 * technologyNumber is a double while technologyPrice is an int, and no product of
                 * the two is stored, so any total is left to the caller.
                 */
                private double technologyNumber;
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

            /**
             * One craft group for an item, carrying its own int goodsItemId and a list of options;
             * nothing checks that this goodsItemId matches the enclosing item's id.
             */
            public static class CraftQrBean {

                private int craftId;
                private int goodsItemId;
                private String craftName;
                /**
                 * isSingle is an int, not a boolean; this class gives its values no meaning.
                 */
                private int isSingle;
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

                /**
                 * Returns the option list as stored, null until set, so iteration needs a null
                 * check.
                 */
                public List<CraftItemQrListBean> getCraftItemQrList() {
                    return craftItemQrList;
                }

                public void setCraftItemQrList(List<CraftItemQrListBean> craftItemQrList) {
                    this.craftItemQrList = craftItemQrList;
                }

                /**
                 * One selectable option within a craft group, with an id, a name, a double price,
                 * a url and a boolean status.
                 */
                public static class CraftItemQrListBean {

                    private int craftItemId;
                    private String craftItemName;
                    /**
                     * This status is a boolean, unlike the int status on GoodsDetailEntity. Its
                     * accessor follows the JavaBeans isStatus naming for booleans, so bean tooling
                     * sees it as property status.
                     */
                    private boolean status;
                    /**
                     * craftPrice is a double, whereas the other item-level price fields in these
                     * beans are int.
                     */
                    private double craftPrice;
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
        }
    }
}
