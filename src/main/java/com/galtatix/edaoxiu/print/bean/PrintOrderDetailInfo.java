/*
 * Holds one print order's answer: an int code, a message and a single read-only data object. The
 * object shares CanPrintBean's device names, order number, times, status, address, customer and
 * delivery flag, and adds total, file_page and count.
 */
package com.galtatix.edaoxiu.print.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Order/order_center_print_info: one print order.
 */
public class PrintOrderDetailInfo extends BaseVO {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * This DataBean does not extend CanPrintBean and has no id or print_address, so it cannot be
     * passed where a list row is expected.
     */
    public static class DataBean {
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String service_order_no;
        private String add_time;
        private String is_delivery;
        private String address;
        private String customer_name;
        private String customer_mobile;
        /**
         * total, file_page and count are strings. A product such as file_page × count, for example
         * 10 × 3 = 30, needs each parsed first, and nothing here relates either of them to total.
         */
        private String total;
        private String file_page;
        private String count;
        private String status;
        private String update_time;

        public String getCate_name() {
            return cate_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public String getService_order_no() {
            return service_order_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getIs_delivery() {
            return is_delivery;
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

        public String getTotal() {
            return total;
        }

        public String getFile_page() {
            return file_page;
        }

        public String getCount() {
            return count;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
