package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Shop/cart: the cart rows, grouped.
 */
public class ShoppingCartInfo extends BaseVO {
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
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String id;
            private String goods_id;
            private String goods_name;
            private String market_price;
            private String goods_price;
            private String member_goods_price;
            private String spec_key_name;
            private String supplier_id;
            private String suppliers_name;
            private String original_img;
            private String store_count;
            private String goods_num;

            public String getId() {
                return id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getMember_goods_price() {
                return member_goods_price;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getSuppliers_name() {
                return suppliers_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getStore_count() {
                return store_count;
            }

            public String getGoods_num() {
                return goods_num;
            }
        }
    }
}
