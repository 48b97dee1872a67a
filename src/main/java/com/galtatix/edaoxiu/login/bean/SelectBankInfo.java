/*
 * Response wrapper listing banks; DataBean adds nothing to SelectBankBean, so each entry has just
 * an id and a bank_type, both as text.
 */
package com.galtatix.edaoxiu.login.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Index/bank_type: the banks.
 */
public class SelectBankInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SelectBankBean {
    }
}
