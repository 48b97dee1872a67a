package com.galtatix.edaoxiu.wallet.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of User/wallet: the balance, points and coupon count.
 */
public class WalletInfo extends BaseVO {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_money;
        private String pay_points;
        private String coupon;

        public String getUser_money() {
            return user_money;
        }

        public String getPay_points() {
            return pay_points;
        }

        public String getCoupon() {
            return coupon;
        }
    }
}
