/*
 * Holds the print-orders answer as a message and a list of rows.
 */
package com.galtatix.edaoxiu.print.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/order_center_print: print orders.
 */
public class CanPrintInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Adds nothing, so each row is a CanPrintBean.
     */
    public static class DataBean extends CanPrintBean {
    }
}
