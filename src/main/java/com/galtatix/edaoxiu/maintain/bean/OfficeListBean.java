/*
 * Mutable holder for one device category: its id and name plus show and delete flags. All four are
 * kept as strings and are filled through setters.
 */
package com.galtatix.edaoxiu.maintain.bean;

/**
 * One category row; also the RX_OFFICE event.
 */
public class OfficeListBean {
    private String id;
    private String name;
    private String isshow;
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

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
