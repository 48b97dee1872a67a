/*
 * Holds nine text values for one order detail record, filled either all at once by the
 * nine-argument constructor or one at a time through setters after the empty constructor, and read
 * back through matching getters. No value is checked, converted or defaulted, so any getter can
 * return null.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

public class AcceptOrderDetailBean {
    private String cate_name;

    private String brand_name;

    private String attr_name;

    private String e_code;

    private String question_pic;

    private String remark;

    private String charge;

    private String question;

    private String req;

    /**
     * Arguments are assigned in declaration order, from cate_name first to req last. Every
     * parameter is a String, so passing two of them in swapped positions still compiles and stores
     * the values in the wrong fields.
     */
    public AcceptOrderDetailBean(String cate_name, String brand_name, String attr_name, String e_code, String question_pic, String remark, String charge, String question, String req) {
        this.cate_name = cate_name;
        this.brand_name = brand_name;
        this.attr_name = attr_name;
        this.e_code = e_code;
        this.question_pic = question_pic;
        this.remark = remark;
        this.charge = charge;
        this.question = question;
        this.req = req;
    }

    /**
     * Leaves all nine fields null, so callers using this constructor must fill what they need
     * through the setters.
     */
    public AcceptOrderDetailBean() {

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

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    public String getQuestion_pic() {
        return question_pic;
    }

    public void setQuestion_pic(String question_pic) {
        this.question_pic = question_pic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * charge is stored as text, not a number, so any arithmetic on it needs the caller to parse it
     * first.
     */
    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }
}
