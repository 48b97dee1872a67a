package com.galtatix.edaoxiu.address.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * User/myAddress answer: the user's address book.
 */
public class SelectAddressInfo extends BaseVO {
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
        private String consignee;
        private String province;
        private String province_name;
        private String city;
        private String city_name;
        private String district;
        private String district_name;
        private String mobile;
        private String address;
        private String is_default;

        public String getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
