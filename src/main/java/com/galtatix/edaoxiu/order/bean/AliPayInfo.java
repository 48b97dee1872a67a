/*
 * Holds a message and the single data string; there is no list or nested object in this answer.
 */
package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of a payment asked with Alipay: the signed order string for the Alipay SDK.
 */
public class AliPayInfo extends BaseVO {
    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
