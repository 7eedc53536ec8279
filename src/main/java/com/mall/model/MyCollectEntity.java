/*
 * Holds a status/msg reply whose data has a columns string and a pageinfo with a total count and
 * rows of goods, each with an id, name, picture URL and price. Every field except checked comes
 * only from parsing; checked is the one value a caller can change.
 */
package com.mall.model;

import java.util.List;

public class MyCollectEntity {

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
                 * Price is kept as text; parse it before any arithmetic.
                 */
                private String price;
                /**
                 * Selection flag for the row. It is false unless the reply sends it or setChecked
                 * is called, so a fresh parse clears any earlier selection.
                 */
                private boolean checked;

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsname() {
                    return goodsname;
                }

                public String getPictureurl() {
                    return pictureurl;
                }

                public String getPrice() {
                    return price;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
