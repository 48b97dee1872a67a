/*
 * Response for a password login; its data reuses CodeLoginInfo.DataBean, so the profile fields and
 * token match those of the code and bind responses.
 */
package com.galtatix.edaoxiu.login.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Login/login: code, message and the profile of the user logged in.
 */
public class LoginLoginInfo extends BaseVO {
    private int code;
    private String msg;
    private CodeLoginInfo.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CodeLoginInfo.DataBean getData() {
        return data;
    }
}
