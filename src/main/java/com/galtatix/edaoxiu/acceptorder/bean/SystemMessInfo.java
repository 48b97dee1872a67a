/*
 * Response shared by both message lists: a status code, a message and the rows. Each row is a
 * SystemMessBean with nothing added, and the code must be 1 before data is used.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Message/orderMessage and Message/systemMessage: the messages of one kind, newest first.
 */
public class SystemMessInfo extends BaseVO {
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
     * Adds no fields; it only names the element type used for parsing.
     */
    public static class DataBean extends SystemMessBean {
    }
}
