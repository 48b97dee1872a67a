/*
 * Holds the WeChat payment answer: a message and one object with the app id, partner id, prepay
 * id, nonce, timestamp, sign and package value.
 */
package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a payment asked with WeChat: the fields of the WeChat pay request.
 */
public class WechatPayInfo extends BaseVO {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is kept as text, like every other field here.
         */
        private String timestamp;
        private String sign;
        /**
         * package is a Java keyword and cannot name a field, so the Gson annotation maps the key
         * package onto packageX; changing the annotation value breaks that mapping.
         */
        @SerializedName("package")
        private String packageX;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
