package com.galtatix.edaoxiu.wallet.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of User/invoice: the user's invoice headers.
 */
public class SelectInvoiceInfo extends BaseVO {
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
        private String title;
        private String duty_no;
        private String contacts;
        private String phone;
        private String email;
        private String province;
        private String city;
        private String district;
        private String address;
        private String is_default;
        private String user_id;
        private String province_name;
        private String city_name;
        private String district_name;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDuty_no() {
            return duty_no;
        }

        public String getContacts() {
            return contacts;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }
    }
}
