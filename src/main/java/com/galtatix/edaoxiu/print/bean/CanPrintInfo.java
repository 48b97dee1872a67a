package com.galtatix.edaoxiu.print.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/order_center_print: print orders.
 */
public class CanPrintInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String service_order_no;
        private String add_time;
        private String update_time;
        private String status;
        private String address;
        private String customer_name;
        private String customer_mobile;
        private String is_delivery;
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String print_address;

        public String getId() {
            return id;
        }

        public String getService_order_no() {
            return service_order_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getStatus() {
            return status;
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

        public String getIs_delivery() {
            return is_delivery;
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

        public String getPrint_address() {
            return print_address;
        }
    }
}
