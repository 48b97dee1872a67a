/*
 * Holds the reasons answer: an int code, a message and the reason rows.
 */
package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/complaints_content: the reasons a customer can tick.
 */
public class ComplaintsOrderInfo extends BaseVO {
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

    /**
     * Adds nothing, so each row is a ComplaintsOrderBean, the element type the checklist adapter
     * takes.
     */
    public static class DataBean extends ComplaintsOrderBean {
    }
}
