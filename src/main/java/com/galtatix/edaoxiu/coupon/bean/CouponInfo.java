package com.galtatix.edaoxiu.coupon.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of User/my_coupon: the user's coupons of one state.
 */
public class CouponInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String cid;
        private String name;
        private String money;
        private String use_start_time;
        private String use_end_time;
        private String app_type;
        private String remark;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getUse_start_time() {
            return use_start_time;
        }

        public String getUse_end_time() {
            return use_end_time;
        }

        public String getApp_type() {
            return app_type;
        }

        public String getRemark() {
            return remark;
        }
    }
}
