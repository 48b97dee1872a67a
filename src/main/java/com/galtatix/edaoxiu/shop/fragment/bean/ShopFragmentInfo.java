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
            private String ad_code;

            public String getAd_code() {
                return ad_code;
            }
        }

        public static class BrandBean {
            private String id;
            private String name;
            private String logo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }

        public static class GoodsBean {
            private String goods_id;
            private String goods_name;
            private String original_img;
            private String shop_price;
            private String market_price;
            private String cost_price;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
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
        }
    }
}
