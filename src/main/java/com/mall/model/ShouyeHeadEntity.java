/*
 * Holds the home-screen header result as plain data: a status code and message around a DataBean.
 * The DataBean groups one advertisement entry with three lists of style, banner and category
 * picture entries. All four entry types declare the same seven fields, a picture id, name, URL,
 * skip type, skip URL, allgoodsid and picture kind, each with a plain getter and setter. No method
 * transforms values, so readers get exactly what the setters stored.
 */
package com.mall.model;

import java.util.List;

/**
 * None of these classes implements Serializable, so unlike OrderListEntity this graph cannot be
 * written with Java serialization.
 */
public class ShouyeHeadEntity {

    /**
     * Reads 0 until setStatus runs, so an unset status and a stored 0 look alike.
     */
    private int status;
    private String msg;
    /**
     * Null until setData is called; callers must guard it before reading any of the four groups.
     */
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
         * The advertisement is a single object, while the other three groups are lists; it is null
         * when never set, not an empty collection.
         */
        private AdvertisementQrBean advertisementQr;
        /**
         * Each list getter returns the stored reference itself, so additions through it change
         * this DataBean, and an unset list is null rather than empty.
         */
        private List<StylePictureQrBean> stylePictureQr;
        private List<BannerQrBean> bannerQr;
        private List<CategoryPictureQrBean> categoryPictureQr;

        public List<StylePictureQrBean> getStylePictureQr() {
            return stylePictureQr;
        }

        public void setStylePictureQr(List<StylePictureQrBean> stylePictureQr) {
            this.stylePictureQr = stylePictureQr;
        }

        public AdvertisementQrBean getAdvertisementQr() {
            return advertisementQr;
        }

        public void setAdvertisementQr(AdvertisementQrBean advertisementQr) {
            this.advertisementQr = advertisementQr;
        }

        public List<BannerQrBean> getBannerQr() {
            return bannerQr;
        }

        public void setBannerQr(List<BannerQrBean> bannerQr) {
            this.bannerQr = bannerQr;
        }

        public List<CategoryPictureQrBean> getCategoryPictureQr() {
            return categoryPictureQr;
        }

        public void setCategoryPictureQr(List<CategoryPictureQrBean> categoryPictureQr) {
            this.categoryPictureQr = categoryPictureQr;
        }

        /**
         * Style picture entry; although its fields match the other three entry types, Java treats
         * them as unrelated classes, so an entry cannot be assigned across groups without copying
         * each field.
         */
        public static class StylePictureQrBean {

            private int pictureid;
            private String picturename;
            private String pictureurl;
            /**
             * skiptype is an int code with no allowed values defined here; skipurl is a separate
             * String and is not derived from it.
             */
            private int skiptype;
            private String skipurl;
            /**
             * allgoodsid is kept as one String and is never split or parsed in this class.
             */
            private String allgoodsid;
            /**
             * picturekind is another bare int code; 0 also means never set.
             */
            private int picturekind;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }


            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * Category picture entry with the same seven fields and accessors as the style entry, but
         * a distinct type.
         */
        public static class CategoryPictureQrBean {

            private int pictureid;
            private String picturename;
            private String pictureurl;
            /**
             * As in the other entry types, skiptype and picturekind are ints that read 0 until
             * set.
             */
            private int skiptype;
            private String skipurl;
            private String allgoodsid;
            private int picturekind;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }


            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * Banner entry, again the same seven fields as the other entry types and a distinct class.
         */
        public static class BannerQrBean {

            private int pictureid;
            private String picturename;
            /**
             * pictureurl and skipurl are stored as given, with no format check on either.
             */
            private String pictureurl;
            private int skiptype;
            private String skipurl;
            private String allgoodsid;
            private int picturekind;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }


            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * Advertisement entry type, held once in DataBean rather than in a list, with the same
         * fields as the other three.
         */
        public static class AdvertisementQrBean {

            private int pictureid;
            private String picturename;
            private String pictureurl;
            private int skiptype;
            private String skipurl;
            /**
             * allgoodsid here is a plain String like in the list entries, so code reading one
             * entry type can read this one the same way.
             */
            private String allgoodsid;
            private int picturekind;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }


            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }
    }
}
