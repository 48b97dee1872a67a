/*
 * Read-only response holder for a message and the list of models returned for a style.
 */
package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/selectModel answer: the models of a style.
 */
public class ModelListInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Adds nothing, so each entry is already a ModelListBean and needs no conversion.
     */
    public static class DataBean extends ModelListBean {
    }
}
