package com.galtatix.edaoxiu.wxapi.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of WeChat's sns/userinfo.
 */
public class WxUserInfo extends BaseVO {
    private String headimgurl;
    private String nickname;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }
}
