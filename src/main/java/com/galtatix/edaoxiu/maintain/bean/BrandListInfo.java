/*
 * Read-only response holder carrying a message and a list of brand entries. It has no setters, so
 * its values must be put into the private fields directly.
 */
package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/selectBrand answer: the brands of a device category.
 */
public class BrandListInfo extends BaseVO {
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
        private String name;
        /**
         * Named in snake_case, unlike the isdelete field of BrandListBean, so the two types do not
         * match field for field.
         */
        private String is_delete;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIs_delete() {
            return is_delete;
        }
    }
}
