/*
 * Holds one service order as plain strings, read and written through getters and setters without
 * any parsing or checking. Numeric values such as id, the fees and charge stay strings here, so
 * any caller that needs a number has to convert them and handle text that is empty or not a
 * number. Status-like fields (type, status, is_generate) are kept exactly as they arrive.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

/**
 * One row of the service-order lists.
 */
public class AllFragmentBean {
    /**
     * The order id as text; requests shown elsewhere parse such ids with Integer.parseInt, which
     * throws on anything that is not a number.
     */
    private String id;
    private String cate_name;
    private String brand_name;
    private String attr_name;
    /**
     * type, status and is_generate are kept as raw codes; nothing in this class maps them to
     * labels.
     */
    private String type;
    private String status;
    private String order_sn;
    private String add_time;
    private String process_time;
    private String address;
    private String customer_name;
    private String customer_mobile;
    private String is_generate;
    /**
     * The visit date; the add-time request posts it in yyyy-MM-dd form, and an empty value here
     * means no time has been set.
     */
    private String s_time;
    /**
     * charge and the three fee fields are amounts kept as text; nothing here adds them up or
     * checks them.
     */
    private String charge;
    private String supplies_expenses;
    private String increment_fees;
    private String repair_fees;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getProcess_time() {
        return process_time;
    }

    public void setProcess_time(String process_time) {
        this.process_time = process_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public String getIs_generate() {
        return is_generate;
    }

    public void setIs_generate(String is_generate) {
        this.is_generate = is_generate;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * The fee accessors appear in a different order from the fields, but each getter and setter
     * reads or writes its own field only.
     */
    public void setSupplies_expenses(String supplies_expenses) {
        this.supplies_expenses = supplies_expenses;
    }

    public String getIncrement_fees() {
        return increment_fees;
    }

    public void setIncrement_fees(String increment_fees) {
        this.increment_fees = increment_fees;
    }

    public void setRepair_fees(String repair_fees) {
        this.repair_fees = repair_fees;
    }

    public String getSupplies_expenses() {
        return supplies_expenses;
    }

    public String getRepair_fees() {
        return repair_fees;
    }
}
