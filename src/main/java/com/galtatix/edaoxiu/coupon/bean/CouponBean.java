/*
 * A plain holder for one coupon's fields, each stored as text and set or read one at a time with
 * no checks.
 */
package com.galtatix.edaoxiu.coupon.bean;

/**
 * One coupon row.
 */
public class CouponBean {
    /**
     * Every field is null until its setter runs.
     */
    private String id;
    private String cid;
    private String name;
    /**
     * The amount is held as a string, so sums or comparisons need the caller to parse it first.
     */
    private String money;
    /**
     * The start and end of use are text too; nothing here checks their format or that the start
     * comes before the end.
     */
    private String use_start_time;
    private String use_end_time;
    private String app_type;
    /**
     * Free text, null until set.
     */
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public void setUse_start_time(String use_start_time) {
        this.use_start_time = use_start_time;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public void setUse_end_time(String use_end_time) {
        this.use_end_time = use_end_time;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }
}
