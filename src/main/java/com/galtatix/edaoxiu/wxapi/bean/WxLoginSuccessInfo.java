package com.galtatix.edaoxiu.wxapi.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.login.bean.CodeLoginInfo;

/**
 * Answer of Login/weixin_login: code 1 with the profile of the bound account, code 2 when the WeChat account is bound to none.
 */
public class WxLoginSuccessInfo extends BaseVO {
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
