/*
 * Response holder with code, msg and a data object carrying the goods list; it has no setters, so
 * the app only reads it.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Shop/ajax_goods_index: the next page of the shop home goods.
 */
public class AjaxGoodsInfo extends BaseVO {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Empty subclass, so these goods share ShopNewFindBean's fields and getters, the same base
         * as the first page's goods in ShopFragmentInfo.
         */
        public static class GoodsBean extends ShopNewFindBean {
        }
    }
}
