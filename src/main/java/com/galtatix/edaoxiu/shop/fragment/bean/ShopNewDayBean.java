/*
 * Holds an id, a name and a logo reference as Strings with getters and setters; ShopFragmentInfo's
 * BrandBean extends it for each brand entry.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

/**
 * One brand of the shop home strip.
 */
public class ShopNewDayBean {
    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
