/*
 * One chosen region as an id and a display name, both plain strings with no check that they belong
 * together.
 */
package com.galtatix.edaoxiu.address.bean;

/**
 * One picked region (province, city or area), posted on RxBus by the pickers.
 */
public class SelectProvinceBean {
    private String id;
    private String name;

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
}
