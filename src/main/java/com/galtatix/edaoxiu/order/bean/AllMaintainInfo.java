package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/maintain_order_list: the caller's repair or install orders.
 */
public class AllMaintainInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String id;
        private String eid;
        private String service_order_no;
        private String add_time;
        private String status;
        private String technician_id;
        private String process_time;
        private String pay_status;
        private String comment_status;
        private String charge;
        private String type;
        private String is_generate;
        private String technician_name;
        private String label;
        private String rank;
        private String technician_mobile;
        private String total;

        public String getCate_name() {
            return cate_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public String getId() {
            return id;
        }

        public String getEid() {
            return eid;
        }

        public String getService_order_no() {
            return service_order_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus() {
            return status;
        }

        public String getTechnician_id() {
            return technician_id;
        }

        public String getProcess_time() {
            return process_time;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getComment_status() {
            return comment_status;
        }

        public String getCharge() {
            return charge;
        }

        public String getType() {
            return type;
        }

        public String getIs_generate() {
            return is_generate;
        }

        public String getTechnician_name() {
            return technician_name;
        }

        public String getLabel() {
            return label;
        }

        public String getRank() {
            return rank;
        }

        public String getTechnician_mobile() {
            return technician_mobile;
        }

        public String getTotal() {
            return total;
        }
    }
}
