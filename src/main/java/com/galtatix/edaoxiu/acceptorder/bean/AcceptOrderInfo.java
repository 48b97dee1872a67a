package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/technician_new_order_list: the orders no technician has taken yet.
 */
public class AcceptOrderInfo extends BaseVO {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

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
        private String e_code;
        private String question_pic;
        private String remark;
        private String charge;
        private String question;
        private String req;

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

        public String getE_code() {
            return e_code;
        }

        public String getQuestion_pic() {
            return question_pic;
        }

        public String getRemark() {
            return remark;
        }

        public String getCharge() {
            return charge;
        }

        public String getQuestion() {
            return question;
        }

        public String getReq() {
            return req;
        }
    }
}
