/*
 * Community post detail: status, msg and a DataBean with the post id, title, content, a list of
 * pictures, a list of goods entries with id and name, two ints named wide and hight, and a userid.
 * Every field is read-only.
 */
package com.mall.model;

import java.util.List;

public class CommunityDetailEntity {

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

        private int communityid;
        private String title;
        private String content;
        /**
         * Pictures arrive as beans that wrap one url each, so a caller maps them to strings before
         * use.
         */
        private List<QbbPicturesBean> qbbPictures;
        private List<QbbGoodsCommunityQrBean> qbbGoodsCommunityQr;
        private int wide;
        private int hight;
        private int userid;

        public int getCommunityid() {
            return communityid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<QbbPicturesBean> getQbbPictures() {
            return qbbPictures;
        }

        public List<QbbGoodsCommunityQrBean> getQbbGoodsCommunityQr() {
            return qbbGoodsCommunityQr;
        }

        public int getWide() {
            return wide;
        }

        public int getHight() {
            return hight;
        }

        public int getUserid() {
            return userid;
        }

        public static class QbbPicturesBean {

            private String pictureurl;

            public String getPictureurl() {
                return pictureurl;
            }
        }

        public static class QbbGoodsCommunityQrBean {

            /**
             * A String, ready to pass to Bundle.putString without conversion.
             */
            private String goodsid;
            private String goodsname;

            public String getGoodsid() {
                return goodsid;
            }

            public String getGoodsname() {
                return goodsname;
            }
        }
    }
}
