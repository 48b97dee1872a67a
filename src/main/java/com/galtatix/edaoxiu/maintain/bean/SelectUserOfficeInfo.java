package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/userEquipment answer: the devices the user saved.
 */
public class SelectUserOfficeInfo extends BaseVO {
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
        private String category_id;
        private String brand_id;
        private String attr_id;
        private String cg_time;
        private String e_code;
        private String testing_costs;
        private String install_costs;
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String model;
        private String remark;
        private String invoice;

        public String getId() {
            return id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getAttr_id() {
            return attr_id;
        }

        public String getCg_time() {
            return cg_time;
        }

        public String getE_code() {
            return e_code;
        }

        public String getTesting_costs() {
            return testing_costs;
        }

        public String getInstall_costs() {
            return install_costs;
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

        public String getModel() {
            return model;
        }

        public String getRemark() {
            return remark;
        }

        public String getInvoice() {
            return invoice;
        }
    }
}
