/*
 * Response holder with three lists under data: ad entries, brand entries and goods entries. The
 * last two reuse the shared beans ShopNewDayBean and ShopNewFindBean.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Shop/shop_index: banner ads, brands and the first goods of the shop home.
 */
public class ShopFragmentInfo extends BaseVO {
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
        private List<AdBean> ad;
        private List<BrandBean> brand;
        private List<GoodsBean> goods;

        public List<AdBean> getAd() {
            return ad;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class AdBean {
            /**
             * The ad's content as a single String, taken as is.
             */
            private String ad_code;

            public String getAd_code() {
                return ad_code;
            }
        }

        /**
         * Empty subclass; each brand carries ShopNewDayBean's id, name and logo.
         */
        public static class BrandBean extends ShopNewDayBean {
        }

        /**
         * Empty subclass of ShopNewFindBean, the same base as AjaxGoodsInfo's goods, so the first
         * and later pages share one item type.
         */
        public static class GoodsBean extends ShopNewFindBean {
        }
    }
}
