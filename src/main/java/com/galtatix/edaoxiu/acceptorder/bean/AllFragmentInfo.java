/*
 * Response of the service-order list: a message and the order rows, each an AllFragmentBean with
 * nothing added.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/technician_order_list_2: the technician's service orders.
 */
public class AllFragmentInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Adds no fields; it only gives the list's element type for parsing.
     */
    public static class DataBean extends AllFragmentBean {
    }
}
