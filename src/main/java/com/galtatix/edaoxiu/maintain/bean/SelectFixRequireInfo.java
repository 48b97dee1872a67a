/*
 * Holds the requirements answer as a message and a list of rows.
 */
package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/req answer: the install requirements of a category.
 */
public class SelectFixRequireInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Adds nothing, so each row carries exactly SelectFixRequireBean's id, requirement and costs.
     */
    public static class DataBean extends SelectFixRequireBean {
    }
}
