/*
 * Read-only response holder for a message and the device categories. Each entry has an id, a
 * display name and two string flags, and is exposed only through getters.
 */
package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/selectCate answer: the device categories.
 */
public class OfficeListInfo extends BaseVO {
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
        /**
         * Called mobile_name here but name in OfficeListBean, so moving a category between the two
         * types means mapping the fields by hand.
         */
        private String mobile_name;
        private String is_show;
        private String is_delete;

        public String getId() {
            return id;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getIs_delete() {
            return is_delete;
        }
    }
}
