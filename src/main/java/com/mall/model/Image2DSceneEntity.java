/*
 * Holds a status/msg reply nested three levels deep, data then pageinfo then rows, where each row
 * is a picture with a numeric id, a name and a URL. A caller must check data and pageinfo for null
 * before reading rows, since a reply missing either key leaves that level null.
 */
package com.mall.model;

import java.util.List;

public class Image2DSceneEntity {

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

        private PageinfoBean pageinfo;

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public static class PageinfoBean {

            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                /**
                 * Reads as 0 when the key is absent.
                 */
                private int pictureid;
                private String picturename;
                private String pictureUrl;

                public int getPictureid() {
                    return pictureid;
                }

                public String getPicturename() {
                    return picturename;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }
            }
        }
    }
}
