/*
 * Response holder with code, msg and a data object; it has no setters, so the app only reads it.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Shop/submit_order: the id of the new order.
 */
public class OrderSubmitInfo extends BaseVO {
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
         * Held as one String; nothing here splits it into several ids.
         */
        private String order_ids;

        public String getOrder_ids() {
            return order_ids;
        }
    }
}
