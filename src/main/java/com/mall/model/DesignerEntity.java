/*
 * Holds a JSON reply of status, msg and a data object carrying a total and a list of entries, each
 * with an id, head, name, explain and price. The fields have no setters, so they are filled only
 * by reflection, as Gson does when it parses into this class. Keys absent from the reply leave int
 * fields at 0 and the rest null.
 */
package com.mall.model;

import java.util.List;

public class DesignerEntity {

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

            private int id;
            private String head;
            private String name;
            private String explain;
            /**
             * Price is kept as text, so any sum or comparison must parse it first.
             */
            private String price;

            public int getId() {
                return id;
            }

            public String getHead() {
                return head;
            }

            public String getName() {
                return name;
            }

            public String getExplain() {
                return explain;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
