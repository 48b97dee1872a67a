package com.galtatix.edaoxiu.wallet.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/invoicing_order: finished orders and their invoice state.
 */
public class InvoiceInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends InvoiceBean {
    }
}
