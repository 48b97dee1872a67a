/*
 * Holds the orders answer as a message and a list of rows.
 */
package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/maintain_order_list: the caller's repair or install orders.
 */
public class AllMaintainInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Adds nothing, so each row is exactly an AllMaintainBean and can be handed to code that takes
     * one.
     */
    public static class DataBean extends AllMaintainBean {
    }
}
