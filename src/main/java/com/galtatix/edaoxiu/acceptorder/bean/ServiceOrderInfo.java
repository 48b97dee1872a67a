/*
 * Response of the tab-count request: a status code, a message and the numbers of orders waiting
 * for repair and for installation. These counts are real ints, unlike most other fields here,
 * which are strings.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Order/technician_order_list_num: the counts in the tab labels.
 */
public class ServiceOrderInfo extends BaseVO {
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
         * Both counts stay 0, Java's default for an int, if the answer leaves them out.
         */
        private int wait_repair_n;
        private int wait_install_n;

        public int getWait_repair_n() {
            return wait_repair_n;
        }

        public int getWait_install_n() {
            return wait_install_n;
        }
    }
}
