package com.galtatix.edaoxiu.wallet.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of User/invoice: the user's invoice headers.
 */
public class SelectInvoiceInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SelectInvoiceBean {
    }
}
