/*
 * Response wrapper that reuses CodeLoginInfo.DataBean for its profile, so it carries the same
 * account fields, token included, as the other login answers.
 */
package com.galtatix.edaoxiu.login.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Login/bindmobile: the profile of the account the WeChat or QQ id is now bound to.
 */
public class BindingMobilePassInfo extends BaseVO {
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
