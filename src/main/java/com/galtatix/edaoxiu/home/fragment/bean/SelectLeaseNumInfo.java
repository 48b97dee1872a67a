/*
 * Response wrapper whose data is a plain list of strings, one per selectable choice, so entries
 * need no nested bean; code and message sit alongside.
 */
package com.galtatix.edaoxiu.home.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Equipment/lease_num and lease_time: the choices.
 */
public class SelectLeaseNumInfo extends BaseVO {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
