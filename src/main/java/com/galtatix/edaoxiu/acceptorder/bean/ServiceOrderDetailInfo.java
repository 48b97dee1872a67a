/*
 * Detail of one service order: a message and one data object whose fields are all strings, so
 * numbers, status codes and picture fields are not converted here. It has the same order fields as
 * the list row, plus the customer's problem and requirement, the technician, the result and
 * pictures, and the payment state.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of one service order's detail (Order/technician_orderinfo_2 and the enterprise and order-centre calls that read it).
 */
public class ServiceOrderDetailInfo extends BaseVO {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String customer_name;
        private String customer_mobile;
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String order_sn;
        private String add_time;
        private String process_time;
        /**
         * e_code and technician_e_code are separate fields, and both are kept as they arrive.
         */
        private String e_code;
        private String remark;
        private String address;
        /**
         * charge and the fee fields are text amounts; any total has to be parsed and added by the
         * caller.
         */
        private String charge;
        private String type;
        private String increment_fees;
        private String is_generate;
        /**
         * status, pay_status and is_generate are raw codes with no mapping here.
         */
        private String status;
        /**
         * The visit date the add-time request sets; it is empty or null until then.
         */
        private String s_time;
        private String pay_status;
        private String question;
        private String req;
        private String technician_e_code;
        private String technician_name;
        private String result;
        private String supplies_expenses;
        private String repair_fees;
        /**
         * question_pic and result_pic are kept as single strings, and this class does not split or
         * check them.
         */
        private String question_pic;
        private String result_pic;

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_mobile() {
            return customer_mobile;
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

        public String getAdd_time() {
            return add_time;
        }

        public String getProcess_time() {
            return process_time;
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

        public String getType() {
            return type;
        }

        public String getIncrement_fees() {
            return increment_fees;
        }

        public String getIs_generate() {
            return is_generate;
        }

        public String getStatus() {
            return status;
        }

        public String getS_time() {
            return s_time;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getQuestion() {
            return question;
        }

        public String getReq() {
            return req;
        }

        public String getTechnician_e_code() {
            return technician_e_code;
        }

        public String getTechnician_name() {
            return technician_name;
        }

        public String getResult() {
            return result;
        }

        public String getSupplies_expenses() {
            return supplies_expenses;
        }

        public String getRepair_fees() {
            return repair_fees;
        }

        public String getQuestion_pic() {
            return question_pic;
        }

        public String getResult_pic() {
            return result_pic;
        }
    }
}
