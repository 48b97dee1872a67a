/*
 * Response of the cancel-reasons request: a status code, a message and a list of reasons. Each
 * reason pairs an id with the text shown for it, and the code must be 1 before the list is used.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/order_cancel_cause: the cancel reasons.
 */
public class CancelOrderInfo extends BaseVO {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The reason text that is shown, while id identifies the reason.
         */
        private String id;
        private String desc;

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }
    }
}
