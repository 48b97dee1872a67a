/*
 * Holds one cart row as twelve Strings with getters and setters; ShoppingCartInfo's GoodsBean
 * extends it for each row of a group. Quantities, stock and prices are all text, so any total or
 * stock check must parse them first.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

/**
 * One cart row.
 */
public class ShoppingCartBean {
    /**
     * The row's own id, a separate field from goods_id; code that changes or removes a row must
     * use the one it means, as they are not interchangeable.
     */
    private String id;
    private String goods_id;
    private String goods_name;
    private String market_price;
    /**
     * Two prices per row, goods_price and member_goods_price; this class does not choose between
     * them.
     */
    private String goods_price;
    private String member_goods_price;
    private String spec_key_name;
    /**
     * Supplier id and name are repeated on every row.
     */
    private String supplier_id;
    private String suppliers_name;
    private String original_img;
    /**
     * Stock as text; goods_num "3" against store_count "2" compares as 3 > 2 only after both are
     * parsed.
     */
    private String store_count;
    /**
     * The setter takes text, so a changed quantity must be turned back into a String, for example
     * String.valueOf(4).
     */
    private String goods_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getMember_goods_price() {
        return member_goods_price;
    }

    public void setMember_goods_price(String member_goods_price) {
        this.member_goods_price = member_goods_price;
    }

    public String getSpec_key_name() {
        return spec_key_name;
    }

    public void setSpec_key_name(String spec_key_name) {
        this.spec_key_name = spec_key_name;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSuppliers_name() {
        return suppliers_name;
    }

    public void setSuppliers_name(String suppliers_name) {
        this.suppliers_name = suppliers_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
