/*
 * Response wrapper for a page of orders: code, message and a list of DataBean entries with
 * category, brand and model names, address text and a type. The entries mirror OrderBean except
 * that the address key is addressinfo, so converting an entry into OrderBean means mapping
 * addressinfo to address by hand. type is kept as text.
 */
package com.galtatix.edaoxiu.find.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Index/allOrder: one page of orders.
 */
public class NearOrderInfo extends BaseVO {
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
        private String cate_name;
        private String brand_name;
        private String attr_name;
        private String addressinfo;
        private String type;

        public String getCate_name() {
            return cate_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public String getAddressinfo() {
            return addressinfo;
        }

        public String getType() {
            return type;
        }
    }
}
