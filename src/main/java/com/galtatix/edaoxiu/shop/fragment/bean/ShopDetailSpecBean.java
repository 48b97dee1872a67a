/*
 * Holds one spec item as four Strings with getters and setters; ShopDetailInfo's SpecBean extends
 * it for every entry of a spec group.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

/**
 * One spec item of a goods.
 */
public class ShopDetailSpecBean {
    private String spec_name;
    private String item;
    private String item_id;
    /**
     * Kept as given; nothing here turns src into a full address.
     */
    private String src;

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
