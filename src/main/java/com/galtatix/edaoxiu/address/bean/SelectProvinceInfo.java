/*
 * Response of the region requests: a message and the regions under one parent, each an id with its
 * areaname. The id can be sent back to fetch the next level.
 */
package com.galtatix.edaoxiu.address.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Index/getProvince and Index/getArea: the regions under one parent.
 */
public class SelectProvinceInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The region id as text, while areaname is the name shown for it.
         */
        private String id;
        private String areaname;

        public String getId() {
            return id;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
