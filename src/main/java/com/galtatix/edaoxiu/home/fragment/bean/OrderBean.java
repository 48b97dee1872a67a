/*
 * Mutable holder for one order row: category, brand and model names, address and type, all Strings
 * with plain getters and setters. It matches NearOrderInfo.DataBean except that address is named
 * address rather than addressinfo. type is held as text and not interpreted here.
 */
package com.galtatix.edaoxiu.home.fragment.bean;

/**
 * One order row.
 */
public class OrderBean {
    private String cate_name;
    private String brand_name;
    private String attr_name;
    private String address;
    private String type;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
