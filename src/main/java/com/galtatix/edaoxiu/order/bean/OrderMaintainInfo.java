/*
 * Holds the order-count answer: an int code, a message and one object with the two counts.
 */
package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Order/maintain_order_list_num: counts of orders to pay and to evaluate.
 */
public class OrderMaintainInfo extends BaseVO {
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
        /**
         * The counts are strings, so showing them as numbers needs parsing, and a count that was
         * never assigned stays null.
         */
        private String wait_pay_n;
        private String wait_comment_n;

        public String getWait_pay_n() {
            return wait_pay_n;
        }

        public String getWait_comment_n() {
            return wait_comment_n;
        }
    }
}
