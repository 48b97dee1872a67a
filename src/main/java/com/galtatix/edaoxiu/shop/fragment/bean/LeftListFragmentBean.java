/*
 * Pairs an id with its mobile_name, both Strings with plain getters and setters; unlike
 * ShopClassifyInfo.DataBean it carries no submenus.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

/**
 * One top category of the category screen.
 */
public class LeftListFragmentBean {
    private String id;
    private String mobile_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public void setMobile_name(String mobile_name) {
        this.mobile_name = mobile_name;
    }
}
