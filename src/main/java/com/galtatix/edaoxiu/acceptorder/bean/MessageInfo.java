/*
 * Response of the message summary: a status code, a message and one data object holding the latest
 * system and order message. Each has its title, send time and unread count. SysBean and OrderBean
 * have the same fields but stay separate types.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Message/index: the latest system and order message with their unread counts.
 */
public class MessageInfo extends BaseVO {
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

    /**
     * Either of sys or order is null if its key is absent, so callers check before reading it.
     */
    public static class DataBean {
        private SysBean sys;
        private OrderBean order;

        public SysBean getSys() {
            return sys;
        }

        public OrderBean getOrder() {
            return order;
        }
    }

    public static class SysBean {
        private String title;
        private String send_time;
        /**
         * The unread count comes as text, so it must be parsed before it can be compared with
         * zero.
         */
        private String count;

        public String getTitle() {
            return title;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getCount() {
            return count;
        }
    }

    public static class OrderBean {
        private String title;
        private String send_time;
        private String count;

        public String getTitle() {
            return title;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getCount() {
            return count;
        }
    }
}
