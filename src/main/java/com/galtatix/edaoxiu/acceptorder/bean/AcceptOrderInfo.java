/*
 * Response of the open-orders request: a status code, a message and the orders that can be taken.
 * The code must be 1 before data is read.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/technician_new_order_list: the orders no technician has taken yet.
 */
public class AcceptOrderInfo extends BaseVO {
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
     * Adds only the id to the row bean, so rows can go to the adapter as AcceptOrderDetailBean
     * while the ids are read separately.
     */
    public static class DataBean extends AcceptOrderDetailBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
