/*
 * Mutable holder for one print order row: ids, order number, add and update times, status, address
 * and print address, customer name and mobile, a delivery flag, and the device's category, brand
 * and style names. Every value is a String with a getter and setter, and an unassigned field stays
 * null.
 */
package com.galtatix.edaoxiu.print.bean;

/**
 * One row of the print-order lists.
 */
public class CanPrintBean {
    /**
     * CanPrintInfo's DataBean extends this class, so these fields are exactly what that answer's
     * rows carry, and changing one here changes that answer.
     */
    private String id;
    private String service_order_no;
    private String add_time;
    private String update_time;
    private String status;
    /**
     * address and print_address are two separate strings; setting one never touches the other.
     */
    private String address;
    private String customer_name;
    private String customer_mobile;
    /**
     * is_delivery and status are flags kept as text, to be compared with equals rather than ==.
     */
    private String is_delivery;
    private String cate_name;
    private String brand_name;
    private String attr_name;
    private String print_address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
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

    /**
     * The setters and getters for update_time and print_address sit apart in this class but act
     * the same as every other pair.
     */
    public void setPrint_address(String print_address) {
        this.print_address = print_address;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getPrint_address() {
        return print_address;
    }
}
