/*
 * Response model for the company profile: a code and message plus one DataBean with name, address,
 * business number, principal, phone, payout bank details and a background image reference. Every
 * field is read-only from code, so values arrive only by parsing by field name.
 */
package com.galtatix.edaoxiu.enterprise.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of User/companyinfo: the enterprise's details and background picture.
 */
public class EnterpriseDataInfo extends BaseVO {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String address;
        /**
         * The field name must match the response key exactly, spelling included, or the value
         * stays null after parsing.
         */
        private String bussiness_no;
        private String principal;
        private String phone;
        private String cashier_bank;
        private String cashier_bank_branch;
        /**
         * Kept as a String so leading zeros and long digit runs are not lost.
         */
        private String cashier_card_num;
        private String background;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getBussiness_no() {
            return bussiness_no;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getPhone() {
            return phone;
        }

        public String getCashier_bank() {
            return cashier_bank;
        }

        public String getCashier_bank_branch() {
            return cashier_bank_branch;
        }

        public String getCashier_card_num() {
            return cashier_card_num;
        }

        public String getBackground() {
            return background;
        }
    }
}
