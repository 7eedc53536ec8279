/*
 * Commission summary response: status, msg and a DataBean of five read-only double amounts.
 */
package com.mall.model;

public class CommissionEntity {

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

        /**
         * The amounts are doubles, so display code must format them itself; 12.5 prints as "12.5",
         * not "12.50".
         */
        private double withdrawal_commission;
        private double all_commission;
        private double already_withdrawal_commission;
        private double wait_payment_commission;
        private double un_withdrawal_commission;

        public double getWithdrawal_commission() {
            return withdrawal_commission;
        }

        public double getAll_commission() {
            return all_commission;
        }

        public double getAlready_withdrawal_commission() {
            return already_withdrawal_commission;
        }

        public double getWait_payment_commission() {
            return wait_payment_commission;
        }

        public double getUn_withdrawal_commission() {
            return un_withdrawal_commission;
        }
    }
}
