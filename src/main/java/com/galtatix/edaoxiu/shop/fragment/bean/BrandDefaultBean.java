/*
 * Plain holder of one goods item with a getter and setter per field. Every value, counts and
 * prices included, is kept as a String, so any sum, comparison or sort must parse first.
 * ShopListInfo.DataBean extends it for each row of a goods page.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

/**
 * One goods of a goods list.
 */
public class BrandDefaultBean {
    private String goods_id;
    private String goods_name;
    private String comment_count;
    /**
     * Three prices kept side by side as text; nothing here checks that they parse as numbers or
     * how they relate to each other.
     */
    private String shop_price;
    private String market_price;
    private String cost_price;
    private String goods_remark;
    /**
     * Image reference kept as given; no address is built from it here.
     */
    private String original_img;
    /**
     * Sales count as text; compared as text, "9" sorts after "10", so numeric ordering needs a
     * parse first.
     */
    private String sales_sum;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public void setGoods_remark(String goods_remark) {
        this.goods_remark = goods_remark;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public void setSales_sum(String sales_sum) {
        this.sales_sum = sales_sum;
    }
}
