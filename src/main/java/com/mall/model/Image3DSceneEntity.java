/*
 * Holds a paged list of scene records: an int status and a String msg wrap a DataBean, which
 * carries an int total and a list of rows. Each row keeps ids, urls, twelve paired face strings,
 * int flags, category data and a create time, all exactly as they were set. Only RowsBean.toString
 * does any work, rendering every row field except d3url.
 */
package com.mall.model;

import java.util.List;

public class Image3DSceneEntity{


    /**
     * Stored as given; no status value is interpreted here, and data stays null alongside any
     * status until setData runs.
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
     * Returns the held DataBean itself, null until setData runs, so callers should check it before
     * reading rows.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total is set independently of rows, and nothing here keeps it equal to rows.size(), so
         * the two can differ.
         */
        private int total;

        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list reference, not a copy, so changes made through it affect this
         * DataBean.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One scene row. The class is static and holds no reference to its DataBean, so rows can
         * be built or moved between lists freely.
         */
        public static class RowsBean {

            private int pictureid;
            /**
             * allgoodsid is held as a single String; no parsing or splitting happens here.
             */
            private String allgoodsid;
            private String goodsflowerpositionurl;
            private int qbbpicture3did;
            /**
             * Each face has a plain and an m-suffixed String field, six pairs in all; they are
             * independent, and none is filled from another.
             */
            private String top;
            private String topm;
            private String bottom;
            private String bottomm;
            private String left;
            private String leftm;
            private String right;
            private String rightm;
            private String front;
            private String frontm;
            private String behind;
            private String behindm;
            /**
             * issystem, disableflag and type are ints with no values defined in this class, so
             * their meanings come from whoever sets them.
             */
            private int issystem;
            private int disableflag;
            private int type;
            /**
             * categoryid is kept as a String, so any numeric comparison needs the caller to parse
             * it first.
             */
            private String categoryid;
            private String categoryname;
            /**
             * createtime is a String, not a date type, so ordering by it is textual unless it is
             * parsed.
             */
            private String createtime;
            /**
             * d3url is the only row field left out of toString, so logged rows do not show it.
             */
            private String d3url;

            /**
             * Builds a RowsBean{...} line in which numeric fields appear bare and strings are
             * wrapped in single quotes. A null string prints as null inside the quotes, so top set
             * to null gives top='null'.
             */
            @Override
            public String toString() {
                return "RowsBean{" +
                        "pictureid=" + pictureid +
                        ", allgoodsid='" + allgoodsid + '\'' +
                        ", goodsflowerpositionurl='" + goodsflowerpositionurl + '\'' +
                        ", qbbpicture3did=" + qbbpicture3did +
                        ", top='" + top + '\'' +
                        ", topm='" + topm + '\'' +
                        ", bottom='" + bottom + '\'' +
                        ", bottomm='" + bottomm + '\'' +
                        ", left='" + left + '\'' +
                        ", leftm='" + leftm + '\'' +
                        ", right='" + right + '\'' +
                        ", rightm='" + rightm + '\'' +
                        ", front='" + front + '\'' +
                        ", frontm='" + frontm + '\'' +
                        ", behind='" + behind + '\'' +
                        ", behindm='" + behindm + '\'' +
                        ", issystem=" + issystem +
                        ", disableflag=" + disableflag +
                        ", type=" + type +
                        ", categoryid='" + categoryid + '\'' +
                        ", categoryname='" + categoryname + '\'' +
                        ", createtime='" + createtime + '\'' +
                        '}';
            }

            public String getD3url() {
                return d3url;
            }

            public void setD3url(String d3url) {
                this.d3url = d3url;
            }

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

            public String getGoodsflowerpositionurl() {
                return goodsflowerpositionurl;
            }

            public void setGoodsflowerpositionurl(String goodsflowerpositionurl) {
                this.goodsflowerpositionurl = goodsflowerpositionurl;
            }

            public int getQbbpicture3did() {
                return qbbpicture3did;
            }

            public void setQbbpicture3did(int qbbpicture3did) {
                this.qbbpicture3did = qbbpicture3did;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public String getTopm() {
                return topm;
            }

            public void setTopm(String topm) {
                this.topm = topm;
            }

            public String getBottom() {
                return bottom;
            }

            public void setBottom(String bottom) {
                this.bottom = bottom;
            }

            public String getBottomm() {
                return bottomm;
            }

            public void setBottomm(String bottomm) {
                this.bottomm = bottomm;
            }

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public String getLeftm() {
                return leftm;
            }

            public void setLeftm(String leftm) {
                this.leftm = leftm;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public String getRightm() {
                return rightm;
            }

            public void setRightm(String rightm) {
                this.rightm = rightm;
            }

            public String getFront() {
                return front;
            }

            public void setFront(String front) {
                this.front = front;
            }

            public String getFrontm() {
                return frontm;
            }

            public void setFrontm(String frontm) {
                this.frontm = frontm;
            }

            public String getBehind() {
                return behind;
            }

            public void setBehind(String behind) {
                this.behind = behind;
            }

            public String getBehindm() {
                return behindm;
            }

            public void setBehindm(String behindm) {
                this.behindm = behindm;
            }

            public int getIssystem() {
                return issystem;
            }

            public void setIssystem(int issystem) {
                this.issystem = issystem;
            }

            public int getDisableflag() {
                return disableflag;
            }

            public void setDisableflag(int disableflag) {
                this.disableflag = disableflag;
            }

            /**
             * This type is an int, unlike the String type field on Image2DgetImageRequestEntity.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCategoryid() {
                return categoryid;
            }

            public void setCategoryid(String categoryid) {
                this.categoryid = categoryid;
            }

            public String getCategoryname() {
                return categoryname;
            }

            public void setCategoryname(String categoryname) {
                this.categoryname = categoryname;
            }

            /**
             * Returns the raw string exactly as set, with no formatting applied.
             */
            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
