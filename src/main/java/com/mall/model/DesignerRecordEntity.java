/*
 * Holds a status/msg reply whose data carries a total count and a list of records, each with a
 * money amount, a name and a creation time, all as strings.
 */
package com.mall.model;

import java.util.List;

public class DesignerRecordEntity {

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

            private String money;
            /**
             * These field names keep their underscores because Gson matches JSON keys to field
             * names exactly; renaming designer_name or created_time would leave them null after
             * parsing.
             */
            private String designer_name;
            private String created_time;

            public String getMoney() {
                return money;
            }

            public String getDesigner_name() {
                return designer_name;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
