/*
 * Mutable holder for one quick-order category: an id, a display name and an image reference, each
 * a String with a getter and setter.
 */
package com.galtatix.edaoxiu.easyorder.bean;

/**
 * One category cell of the quick order.
 */
public class EasyMaintainBean {
    private String cat_id;
    private String mobile_name;
    /**
     * Stored as given; nothing here checks whether it is a full URL or a relative path.
     */
    private String image;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public void setMobile_name(String mobile_name) {
        this.mobile_name = mobile_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
