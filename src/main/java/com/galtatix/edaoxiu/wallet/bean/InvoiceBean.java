/*
 * Holds one order row as ten Strings with getters and setters. Category, brand and attribute names
 * travel beside the order's id, number, times, type, invoicing state and total.
 */
package com.galtatix.edaoxiu.wallet.bean;

/**
 * One order row of the invoice tabs.
 */
public class InvoiceBean {
    private String cate_name;
    private String brand_name;
    private String attr_name;
    /**
     * id and order_sn are separate fields; this class does not say which one a request needs.
     */
    private String id;
    private String order_sn;
    /**
     * Times kept as raw text; no conversion is done here.
     */
    private String add_time;
    private String finish_time;
    private String type;
    /**
     * Invoicing state as text, not a boolean, so callers must compare it with equals against the
     * values the answer sends.
     */
    private String is_invoicing;
    /**
     * Total as text; summing several rows needs each one parsed first.
     */
    private String total;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_invoicing() {
        return is_invoicing;
    }

    public void setIs_invoicing(String is_invoicing) {
        this.is_invoicing = is_invoicing;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
