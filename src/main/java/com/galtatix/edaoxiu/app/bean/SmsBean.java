/*
 * Server reply bean with a code, a message and a nested data object.
 */
package com.galtatix.edaoxiu.app.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Index/send_sms; data carries the sid that the code check sends back.
 */
public class SmsBean extends BaseVO {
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

    @Override
    public String toString() {
        // Prints a null sid when the reply has no data object.
        return "SmsBean{code=" + code + ", msg='" + msg + "', sid=" + (data == null ? null : data.sid) + "}";
    }

    /**
     * Nested object of the reply; holds only the sid.
     */
    public static class DataBean {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
