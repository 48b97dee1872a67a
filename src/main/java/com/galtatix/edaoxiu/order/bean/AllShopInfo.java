/*
 * Holds the goods-orders answer: a message and order rows, each with its own list of goods. An
 * order row carries consignee, contact, address, coupon, invoice, note, shipping and price fields.
 * Each goods entry carries an image, a name, spec text, two prices and a count.
 */
package com.galtatix.edaoxiu.order.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/shop_order_list: the caller's goods orders.
 */
public class AllShopInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Row fields are read-only except type, the only one with a setter, so callers can relabel a
     * row after it is built but can change nothing else.
     */
    public static class DataBean {
        private String order_id;
        private String order_sn;
        /**
         * order_amount, goods_price, coupon_price and shipping_price are separate strings. Nothing
         * here relates the amount to the other three, so any such sum is the caller's to parse and
         * compute.
         */
        private String order_amount;
        private String consignee;
        private String mobile;
        private String address;
        private String coupon_title;
        private String invoice_title;
        private String user_note;
        private String add_time;
        private String shipping_name;
        private String goods_price;
        private String coupon_price;
        private String shipping_price;
        private String type;
        /**
         * A row's goods list stays null when never assigned, so check it for null before
         * iterating.
         */
        private List<GoodsListBean> goods_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public String getUser_note() {
            return user_note;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * One goods line. goods_price and market_price are separate strings, and goods_num is a
         * count kept as text, so a line total such as 2 × 9.50 = 19.00 needs both price and count
         * parsed.
         */
        public static class GoodsListBean {
            private String original_img;
            private String goods_name;
            private String spec_key_name;
            private String goods_price;
            private String market_price;
            private String goods_num;

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getGoods_num() {
                return goods_num;
            }
        }
    }
}
