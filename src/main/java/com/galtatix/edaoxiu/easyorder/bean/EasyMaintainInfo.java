/*
 * Response wrapper listing quick-order categories; the nested DataBean only subclasses
 * EasyMaintainBean, so each list entry reads as that bean with no extra fields.
 */
package com.galtatix.edaoxiu.easyorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/repairTo and installTo answer: the categories of the quick order.
 */
public class EasyMaintainInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends EasyMaintainBean {
    }
}
