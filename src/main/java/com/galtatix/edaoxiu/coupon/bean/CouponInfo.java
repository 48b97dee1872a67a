/*
 * Holds the response message and the list of coupons; the fields have no setters, so values come
 * from parsing by field name, and DataBean adds nothing to CouponBean.
 */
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

    public static class DataBean extends CouponBean {
    }
}
