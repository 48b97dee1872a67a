/*
 * Holds fourteen string values for one record and does nothing else: each value is set through the
 * full constructor or its own setter and is returned unchanged by its getter. No field is parsed,
 * checked or converted. Numbers such as the cost fields and the time keep whatever text form the
 * caller gives them, and any field may be null.
 */
package com.galtatix.edaoxiu.maintain.bean;

public class SelectUserOfficeBean {
	private String id;
	private String category_id;
	private String brand_id ;
	private String attr_id;
	private String cg_time;
	private String e_code;
	/**
	 * The two cost fields are kept as text. A caller that sums or compares them has to parse them
	 * itself, and an empty or non-numeric value passes through unchanged.
	 */
	private String testing_costs;
	private String install_costs;
    private String cate_name;
    private String brand_name;
    private String attr_name;
    private String modle;
    private String remark;
    private String invoice;

    /**
     * Assigns all fourteen values in the order of its parameters. Every parameter is a String, so
     * swapping two arguments still compiles, and callers must match this exact order.
     */
    public SelectUserOfficeBean(String id, String category_id, String brand_id, String attr_id, String cg_time, String e_code, String testing_costs, String install_costs, String cate_name, String brand_name, String attr_name, String modle, String remark, String invoice) {
        this.id = id;
        this.category_id = category_id;
        this.brand_id = brand_id;
        this.attr_id = attr_id;
        this.cg_time = cg_time;
        this.e_code = e_code;
        this.testing_costs = testing_costs;
        this.install_costs = install_costs;
        this.cate_name = cate_name;
        this.brand_name = brand_name;
        this.attr_name = attr_name;
        this.modle = modle;
        this.remark = remark;
        this.invoice = invoice;
    }

    /**
     * Leaves every field null until its setter is called, so the getter of any field never set
     * returns null.
     */
    public SelectUserOfficeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getCg_time() {
        return cg_time;
    }

    public void setCg_time(String cg_time) {
        this.cg_time = cg_time;
    }

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    public String getTesting_costs() {
        return testing_costs;
    }

    public void setTesting_costs(String testing_costs) {
        this.testing_costs = testing_costs;
    }

    public String getInstall_costs() {
        return install_costs;
    }

    public void setInstall_costs(String install_costs) {
        this.install_costs = install_costs;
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

    public String getModle() {
        return modle;
    }

    public void setModle(String modle) {
        this.modle = modle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }


}
