/*
 * Holds a status/msg reply whose data wraps a list of message rows. Each row has a title, content
 * and creation time as text, plus two numeric codes: read status and message kind.
 */
package com.mall.model;

import java.util.List;

public class MessageEntity {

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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String messagetitle;
            private String messagecontent;
            private String createtime;
            /**
             * Kept as an int, so a missing key reads as 0 and cannot be told apart from a real 0.
             */
            private int readstatus;
            private int messagekind;

            public String getMessagetitle() {
                return messagetitle;
            }

            public String getMessagecontent() {
                return messagecontent;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getReadstatus() {
                return readstatus;
            }

            public int getMessagekind() {
                return messagekind;
            }
        }
    }
}
