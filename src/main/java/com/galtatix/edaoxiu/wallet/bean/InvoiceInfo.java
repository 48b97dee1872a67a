package com.galtatix.edaoxiu.wallet.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/invoicing_order: finished orders and their invoice state.
 */
public class InvoiceInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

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
        private String id;
        private String order_sn;
        private String add_time;
        private String finish_time;
        private String type;
        private String is_invoicing;
        private String total;

        public String getCate_name() {
            return cate_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getType() {
            return type;
        }

        public String getIs_invoicing() {
            return is_invoicing;
        }

        public String getTotal() {
            return total;
        }
    }
}
