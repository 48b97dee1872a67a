package com.galtatix.edaoxiu.easyorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/repairTo and installTo answer: the categories of the quick order.
 */
public class EasyMaintainInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cat_id;
        private String mobile_name;
        private String image;

        public String getCat_id() {
            return cat_id;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public String getImage() {
            return image;
        }
    }
}
