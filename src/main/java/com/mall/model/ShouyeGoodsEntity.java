/*
 * Holds a status/msg reply whose data carries a columns string and a pageinfo with a total and
 * rows of goods; each row has an id, name, picture URL and an ischeck flag. Rows expose setters
 * for the id, the name and the flag, so a caller can edit a parsed row in place, while the picture
 * URL stays as parsed.
 */
package com.mall.model;

import java.util.List;

public class ShouyeGoodsEntity {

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

        private String columns;
        private PageinfoBean pageinfo;

        public String getColumns() {
            return columns;
        }

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public static class PageinfoBean {

            private int total;
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                private String goodsId;
                private String goodsname;
                private String pictureurl;
                /**
                 * The getter is isIscheck because the field itself starts with "is". Gson still
                 * reads the JSON key ischeck, since it matches on field names, not getters.
                 */
                private boolean ischeck;

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsname() {
                    return goodsname;
                }

                public void setGoodsname(String goodsname) {
                    this.goodsname = goodsname;
                }

                public String getPictureurl() {
                    return pictureurl;
                }

                public boolean isIscheck() {
                    return ischeck;
                }

                public void setIscheck(boolean ischeck) {
                    this.ischeck = ischeck;
                }
            }
        }
    }
}
