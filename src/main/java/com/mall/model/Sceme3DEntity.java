/*
 * Holds a paged result of 3D picture records: a status code and message around a DataBean with a
 * total count and a list of RowsBean rows. Each row carries two numeric ids, six named String
 * fields each paired with an m-suffixed partner, flag and audit Strings, names and a URL, plus a
 * checked flag that starts false. Apart from toString, every method is a getter or setter that
 * returns or overwrites one field. None of these classes implements Serializable, unlike
 * OrderListEntity, so Java serialization of this graph is not available.
 */
package com.mall.model;

import java.util.List;

/**
 * msg is declared before status here, opposite to the other entities; declaration order does not
 * affect the accessors.
 */
public class Sceme3DEntity {

    private String msg;
    /**
     * An int status reads 0 until set, so an unset status and a stored 0 are indistinguishable.
     */
    private int status;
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

    /**
     * total and rows are stored separately; nothing checks that total matches the size of rows.
     */
    public static class DataBean {

        private int total;
        /**
         * getRows returns this same list reference, so changes made through it alter this object.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One 3D picture record. Its two ids are int, its remaining data fields are Strings stored
         * without parsing, and checked is the only boolean.
         */
        public static class RowsBean {

            /**
             * int ids cap at 2147483647, unlike the long ids used for orders.
             */
            private int qbbpicture3did;
            private int pictureid;
            /**
             * Six name pairs follow, each plain field beside an m-suffixed one; they are
             * independent Strings and no code links a field to its partner.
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
             * issystem and disableflag are flags held as text, so tests on them must compare
             * strings rather than booleans.
             */
            private String issystem;
            private String disableflag;
            private String createtime;
            private String createuser;
            private String updatetime;
            private String updateuser;
            private String version;
            /**
             * The only field with its own initializer; each new row starts unchecked, and
             * setChecked is the one way to change it.
             */
            private boolean checked = false;
            private String picturename;
            private String allgoodsid;
            private String d3url;

            /**
             * Builds text from the fields declared from qbbpicture3did through version, then
             * checked; picturename, allgoodsid and d3url are left out. String values sit in single
             * quotes and nulls print as the word null, so a row with ids 7 and 3 and top unset
             * begins RowsBean{qbbpicture3did=7, pictureid=3, top='null'.
             */
            @Override
            public String toString() {
                return "RowsBean{" +
                        "qbbpicture3did=" + qbbpicture3did +
                        ", pictureid=" + pictureid +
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
                        ", issystem='" + issystem + '\'' +
                        ", disableflag='" + disableflag + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", createuser='" + createuser + '\'' +
                        ", updatetime='" + updatetime + '\'' +
                        ", updateuser='" + updateuser + '\'' +
                        ", version='" + version + '\'' +
                        ", checked=" + checked +
                        '}';
            }

            /**
             * allgoodsid is a single String; any list of ids packed inside it is not split here.
             */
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

            /**
             * d3url is not part of toString, so it will not show in logged output of a row.
             */
            public String getD3url() {
                return d3url;
            }

            public void setD3url(String d3url) {
                this.d3url = d3url;
            }

            /**
             * Boolean getter uses the is prefix, so bean-style tools see the property as checked.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getQbbpicture3did() {
                return qbbpicture3did;
            }

            public void setQbbpicture3did(int qbbpicture3did) {
                this.qbbpicture3did = qbbpicture3did;
            }

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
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

            public String getIssystem() {
                return issystem;
            }

            public void setIssystem(String issystem) {
                this.issystem = issystem;
            }

            public String getDisableflag() {
                return disableflag;
            }

            public void setDisableflag(String disableflag) {
                this.disableflag = disableflag;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getCreateuser() {
                return createuser;
            }

            public void setCreateuser(String createuser) {
                this.createuser = createuser;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getUpdateuser() {
                return updateuser;
            }

            public void setUpdateuser(String updateuser) {
                this.updateuser = updateuser;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
