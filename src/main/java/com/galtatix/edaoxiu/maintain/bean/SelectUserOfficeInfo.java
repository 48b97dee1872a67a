/*
 * Holds the saved-devices answer as a message and a list of device rows.
 */
package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/userEquipment answer: the devices the user saved.
 */
public class SelectUserOfficeInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each row is a SelectUserOfficeBean plus a read-only model string.
     */
    public static class DataBean extends SelectUserOfficeBean {
        private String model;

        public String getModel() {
            return model;
        }
    }
}
