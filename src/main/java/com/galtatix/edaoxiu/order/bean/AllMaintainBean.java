/*
 * Mutable holder for one order row in the lists: category, brand and style names, ids, order
 * number, times, status and payment flags, technician details, charge and total. Every value,
 * numbers and flags included, is a String with a plain getter and setter, so callers compare and
 * parse the text themselves. A field that is never assigned stays null.
 */
package com.galtatix.edaoxiu.order.bean;

/**
 * One repair or install order as the order lists show it.
 */
public class AllMaintainBean {
    /**
     * These fields are also the row fields of AllMaintainInfo, whose DataBean extends this class,
     * so adding or renaming a field here changes what that answer's rows carry.
     */
    private String cate_name;
    private String brand_name;
    private String attr_name;
    /**
     * id, eid and technician_id are strings, so a lookup by id compares text: 7 and 07 are
     * different values.
     */
    private String id;
    private String eid;
    private String service_order_no;
    private String add_time;
    /**
     * status, pay_status, comment_status and is_generate are flags kept as text; a check on one of
     * them must compare strings with equals, since == tests identity.
     */
    private String status;
    private String technician_id;
    private String process_time;
    private String pay_status;
    private String comment_status;
    /**
     * charge and total are text too, so summing or formatting them needs parsing first, and a null
     * or empty value fails that parse.
     */
    private String charge;
    private String type;
    private String is_generate;
    private String technician_name;
    private String label;
    private String rank;
    /**
     * technician_mobile is stored unmasked; nothing here hides its middle digits the way
     * UserInfoActivity does for the user's own number.
     */
    private String technician_mobile;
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

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getService_order_no() {
        return service_order_no;
    }

    public void setService_order_no(String service_order_no) {
        this.service_order_no = service_order_no;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTechnician_id() {
        return technician_id;
    }

    public void setTechnician_id(String technician_id) {
        this.technician_id = technician_id;
    }

    public String getProcess_time() {
        return process_time;
    }

    public void setProcess_time(String process_time) {
        this.process_time = process_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_generate() {
        return is_generate;
    }

    public void setIs_generate(String is_generate) {
        this.is_generate = is_generate;
    }

    public String getTechnician_name() {
        return technician_name;
    }

    public void setTechnician_name(String technician_name) {
        this.technician_name = technician_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTechnician_mobile() {
        return technician_mobile;
    }

    public void setTechnician_mobile(String technician_mobile) {
        this.technician_mobile = technician_mobile;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
