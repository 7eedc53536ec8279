/*
 * Response with status, msg and a DataBean giving a total count and a list of images.
 */
package com.mall.model;

import java.util.List;

public class ColorResultImgEntity {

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
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Each image comes with its height and width, so a caller can reserve a view of the
             * right ratio before loading img_url. For example, 600 wide by 800 high gives a height
             * of 4/3 the width.
             */
            private String img_url;
            private int height;
            private int width;

            public String getImg_url() {
                return img_url;
            }

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }
        }
    }
}
