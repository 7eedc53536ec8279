/*
 * Paged commission records: a total and a list of rows, each with the invitee name, an order id,
 * an update time and the commission.
 */
package com.mall.model;

import java.util.List;

public class CommissionListEntity {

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

            private String inviteesname;
            /**
             * A long, so order ids above the int maximum of 2147483647 are kept whole.
             */
            private long mallorderid;
            private String updatetime;
            /**
             * A String here, unlike the double amounts in CommissionEntity. The spelling comission
             * is also what getComission uses.
             */
            private String comission;

            public String getInviteesname() {
                return inviteesname;
            }

            public long getMallorderid() {
                return mallorderid;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getComission() {
                return comission;
            }
        }
    }
}
