/*
 * Read-only record of one service order: device category, brand and model names, order number,
 * address, customer, technician, a total, status flags and add and update times. Every field is a
 * String, including total, status and the times, so display code shows them as received and any
 * comparison or arithmetic must parse them first.
 */
package com.galtatix.edaoxiu.enterprise.bean;

/**
 * One service order of the enterprise's list (MaintainOrderAdapter).
 */
public class MaintainOrderBean {
    private String id;
    private String total;
    private String cate_name;
    private String brand_name;
    private String attr_name;
    private String order_sn;
    private String address;
    private String customer_name;
    private String customer_mobile;
    private String technician_name;
    /**
     * A server flag kept as text; its values are not interpreted in this class.
     */
    private String is_generate;
    private String status;
    private String add_time;
    private String update_time;

    public String getId() {
        return id;
    }

    public String getTotal() {
        return total;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public String getTechnician_name() {
        return technician_name;
    }

    public String getIs_generate() {
        return is_generate;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
