package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Shop/goods_list and Equipment/lease_goods: one page of goods.
 */
public class ShopListInfo extends BaseVO {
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
        private String goods_id;
        private String goods_name;
        private String comment_count;
        private String shop_price;
        private String market_price;
        private String cost_price;
        private String goods_remark;
        private String original_img;
        private String sales_sum;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getGoods_remark() {
            return goods_remark;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getSales_sum() {
            return sales_sum;
        }
    }
}
