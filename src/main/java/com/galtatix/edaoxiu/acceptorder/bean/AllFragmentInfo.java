package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/technician_order_list_2: the technician's service orders.
 */
public class AllFragmentInfo extends BaseVO {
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
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String type;
        private String status;
        private String order_sn;
        private String add_time;
        private String process_time;
        private String address;
        private String customer_name;
        private String customer_mobile;
        private String is_generate;
        private String s_time;
        private String charge;
        private String supplies_expenses;
        private String increment_fees;
        private String repair_fees;

        public String getId() {
            return id;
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

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getProcess_time() {
            return process_time;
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

        public String getIs_generate() {
            return is_generate;
        }

        public String getS_time() {
            return s_time;
        }

        public String getCharge() {
            return charge;
        }

        public String getSupplies_expenses() {
            return supplies_expenses;
        }

        public String getIncrement_fees() {
            return increment_fees;
        }

        public String getRepair_fees() {
            return repair_fees;
        }
    }
}
