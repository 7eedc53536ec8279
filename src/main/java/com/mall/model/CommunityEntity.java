/*
 * Paged community feed: status, msg and a DataBean with a total and rows. Each row has the post
 * id, the wide and hight ints, a picture url plus a list of picture beans, a title, a name, a like
 * count, a create time and an int islikes. Only likes and islikes have setters, so those two can
 * be changed on a row in place without reloading the feed.
 */
package com.mall.model;

import java.util.List;

public class CommunityEntity {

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

            private int communityid;
            private int wide;
            private int hight;
            private List<QbbPicturesBean> qbbPictures;
            /**
             * pictureurl sits beside qbbPictures, so a row gives both a single url and a list.
             */
            private String pictureurl;
            private String title;
            private String name;
            private int likes;
            private String createtime;
            /**
             * An int, not a boolean, so callers compare it with a number.
             */
            private int islikes;

            public int getCommunityid() {
                return communityid;
            }

            public int getWide() {
                return wide;
            }

            public int getHight() {
                return hight;
            }

            public List<QbbPicturesBean> getQbbPictures() {
                return qbbPictures;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getIslikes() {
                return islikes;
            }

            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            /**
             * Same shape as the picture bean in CommunityDetailEntity but a separate type, so a
             * list of one cannot be assigned to a list of the other.
             */
            public static class QbbPicturesBean {

                private String pictureurl;

                public String getPictureurl() {
                    return pictureurl;
                }
            }
        }
    }
}
