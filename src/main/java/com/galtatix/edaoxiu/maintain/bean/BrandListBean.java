/*
 * Mutable holder for one brand's id and name plus a delete flag. All three are strings and are
 * filled through setters.
 */
package com.galtatix.edaoxiu.maintain.bean;

/**
 * One brand row; also the RX_BRAND event.
 */
public class BrandListBean {
    private String id;
    private String name;
    private String isdelete;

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

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
