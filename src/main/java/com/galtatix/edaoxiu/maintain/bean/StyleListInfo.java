/*
 * Holds the style answer: a message and style rows whose underscore keys cover the id, name,
 * delete flag and the testing and install costs.
 */
package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/selectAttr answer: the styles of a brand with their prices.
 */
public class StyleListInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike StyleListBean, this row has no setters and is not its subtype; attr_id, testing_costs
     * and install_costs keep their underscore spelling here.
     */
    public static class DataBean {
        private String attr_id;
        private String name;
        private String is_delete;
        private String testing_costs;
        private String install_costs;

        public String getAttr_id() {
            return attr_id;
        }

        public String getName() {
            return name;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getTesting_costs() {
            return testing_costs;
        }

        public String getInstall_costs() {
            return install_costs;
        }
    }
}
