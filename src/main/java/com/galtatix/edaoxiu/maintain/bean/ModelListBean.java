/*
 * Mutable holder for a model's id and name. ModelListInfo entries extend it, so parsed models fit
 * wherever this type is expected.
 */
package com.galtatix.edaoxiu.maintain.bean;

/**
 * One model row.
 */
public class ModelListBean {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
