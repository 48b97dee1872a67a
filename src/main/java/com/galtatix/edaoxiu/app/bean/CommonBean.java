/*
 * Holds the code and message fields of a server reply, readable only through getters.
 */
package com.galtatix.edaoxiu.app.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * The bare answer of the server: code and message.
 */
public class CommonBean extends BaseVO {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CommonBean{code=" + code + ", msg='" + msg + "'}";
    }
}
