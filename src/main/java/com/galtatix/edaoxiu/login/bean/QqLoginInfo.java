/*
 * Has no msg field, unlike the other login responses, so callers can only branch on getCode and
 * read the profile.
 */
package com.galtatix.edaoxiu.login.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Login/qq_login: code 1 with the profile of the bound account, code 2 when the QQ account is bound to none.
 */
public class QqLoginInfo extends BaseVO {
    private int code;
    private CodeLoginInfo.DataBean data;

    public int getCode() {
        return code;
    }

    public CodeLoginInfo.DataBean getData() {
        return data;
    }
}
