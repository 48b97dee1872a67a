package com.galtatix.edaoxiu.wxapi.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of WeChat's sns/oauth2/access_token.
 */
public class WxLoginInfo extends BaseVO {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
