/*
 * Response holder for one goods item. data carries the goods record, a list of image entries and a
 * list of spec groups, and each group is a list of ShopDetailSpecBean items. Every class here has
 * getters only and every value is a String or a list. The tree is read-only to the app, and counts
 * and prices must be parsed before use.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Shop/goods_info: the goods, its pictures and its specs.
 */
public class ShopDetailInfo extends BaseVO {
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
        private GoodsBean goods;
        /**
         * Entries in list order, each wrapping a single image_url; null unless filled in, so
         * readers must handle null as well as zero entries.
         */
        private List<GoodsImagesListBean> goods_images_list;
        /**
         * A list of groups, each itself a list of spec items, so one goods item can have several
         * groups with several choices in each.
         */
        private List<FilterSpecBean> filter_spec;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<GoodsImagesListBean> getGoods_images_list() {
            return goods_images_list;
        }

        public List<FilterSpecBean> getFilter_spec() {
            return filter_spec;
        }

        /**
         * All record values are Strings; store_count, give_integral, sales_sum and the prices need
         * parsing before any arithmetic or comparison.
         */
        public static class GoodsBean {
            private String goods_name;
            private String goods_remark;
            private String give_integral;
            private String comment_count;
            private String sales_sum;
            private String shop_price;
            private String market_price;
            private String cost_price;
            private String original_img;
            private String goods_sn;
            /**
             * Stock as text; checking a wanted quantity of 3 against "10" means parsing it first.
             */
            private String store_count;
            /**
             * Content passed through unchanged; this class neither parses nor alters it.
             */
            private String goods_content;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_remark() {
                return goods_remark;
            }

            public String getGive_integral() {
                return give_integral;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getSales_sum() {
                return sales_sum;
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

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_sn() {
                return goods_sn;
            }

            public String getStore_count() {
                return store_count;
            }

            public String getGoods_content() {
                return goods_content;
            }
        }

        /**
         * Wraps one image_url so the list keeps the answer's object shape.
         */
        public static class GoodsImagesListBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        public static class FilterSpecBean {
            private List<SpecBean> spec;

            public List<SpecBean> getSpec() {
                return spec;
            }

            /**
             * Empty subclass, so spec items carry ShopDetailSpecBean's fields and setters and can
             * go wherever that type is expected.
             */
            public static class SpecBean extends ShopDetailSpecBean {
            }
        }
    }
}
