/*
 * Response holder whose data is a list of groups, each with its own list of cart rows.
 */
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
        /**
         * Rows are nested per group, so counting or totalling the whole cart means walking both
         * lists.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean extends ShoppingCartBean {
        }
    }
}
