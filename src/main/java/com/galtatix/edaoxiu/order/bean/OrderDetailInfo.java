/*
 * Holds one order's full answer: an int code, a message and a single data object rather than a
 * list. The data object is read-only. It groups the order's identity and times, the device names,
 * address and remark, four money fields, the reported question with its picture, the requirement
 * text, status flags, technician details, and the result with its picture.
 */
package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of Order/orderinfo: one repair or install order in full.
 */
public class OrderDetailInfo extends BaseVO {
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
     * No setters: code outside this class can only read these values.
     */
    public static class DataBean {
        private String id;
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String service_order_no;
        private String add_time;
        private String e_code;
        private String remark;
        private String address;
        /**
         * charge, supplies_expenses, repair_fees and increment_fees are separate strings, and
         * nothing here adds them. A total such as 50 + 20 + 10 = 80 is computed by the caller
         * after parsing each one, and a null or empty one fails the parse.
         */
        private String charge;
        private String supplies_expenses;
        private String repair_fees;
        private String increment_fees;
        private String service_type;
        private String question;
        /**
         * question_pic is a separate field from question, so either can be null while the other is
         * set; the same holds for result and result_pic.
         */
        private String question_pic;
        private String req;
        /**
         * The status flags are text; compare them with equals, not ==, because == tests reference
         * identity.
         */
        private String status;
        private String is_generate;
        private String pay_status;
        private String comment_status;
        private String process_time;
        private String label;
        private String technician_name;
        private String technician_id;
        /**
         * technician_e_code sits beside the order's own e_code; the two are distinct fields and
         * must not be swapped.
         */
        private String technician_mobile;
        private String technician_e_code;
        private String result;
        private String result_pic;
        private String rank;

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

        public String getService_order_no() {
            return service_order_no;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getE_code() {
            return e_code;
        }

        public String getRemark() {
            return remark;
        }

        public String getAddress() {
            return address;
        }

        public String getCharge() {
            return charge;
        }

        public String getSupplies_expenses() {
            return supplies_expenses;
        }

        public String getRepair_fees() {
            return repair_fees;
        }

        public String getIncrement_fees() {
            return increment_fees;
        }

        public String getService_type() {
            return service_type;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestion_pic() {
            return question_pic;
        }

        public String getReq() {
            return req;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_generate() {
            return is_generate;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getComment_status() {
            return comment_status;
        }

        public String getProcess_time() {
            return process_time;
        }

        public String getLabel() {
            return label;
        }

        public String getTechnician_name() {
            return technician_name;
        }

        public String getTechnician_id() {
            return technician_id;
        }

        public String getTechnician_mobile() {
            return technician_mobile;
        }

        public String getTechnician_e_code() {
            return technician_e_code;
        }

        public String getResult() {
            return result;
        }

        public String getResult_pic() {
            return result_pic;
        }

        public String getRank() {
            return rank;
        }
    }
}
