/*
 * Response for a login by code: a code, a message and a DataBean profile. DataBean is the shared
 * account profile; BindingMobilePassInfo, LoginLoginInfo and QqLoginInfo all type their data as
 * it, so adding or renaming a field here changes what all four responses parse.
 */
package com.galtatix.edaoxiu.login.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Login/codeLogin: the profile, and whether the account has a password yet.
 */
public class CodeLoginInfo extends BaseVO {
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

    /** The account profile that every login answer carries. */
    public static class DataBean {
        private String user_id;
        private String head_pic;
        private String email;
        /**
         * Kept as a String, so a balance must be parsed before any arithmetic.
         */
        private String user_money;
        private String mobile;
        /**
         * The only int in the profile; every other field, ids included, is text.
         */
        private int is_exists_pass;
        private String nickname;
        private String true_name;
        private String id_card_no;
        private String first_leader;
        private String type;
        private String address;
        /**
         * Passed through as received; this class neither stores nor refreshes it.
         */
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getEmail() {
            return email;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIs_exists_pass() {
            return is_exists_pass;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public String getFirst_leader() {
            return first_leader;
        }

        public String getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }

        public String getToken() {
            return token;
        }
    }
}
