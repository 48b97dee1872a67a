/*
 * Response wrapper for a page of technicians; DataBean only subclasses the home package's
 * TechnicianBean, so each entry carries head picture, true_name, rank and registration time and
 * nothing more.
 */
package com.galtatix.edaoxiu.find.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.home.fragment.bean.TechnicianBean;
import java.util.List;

/**
 * Answer of Index/allTechnician: one page of technicians.
 */
public class NearTechnicianInfo extends BaseVO {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends TechnicianBean {
    }
}
