/*
 * Response of the address-book request: a message and the address rows, each a SelectAddressBean
 * with nothing added.
 */
package com.galtatix.edaoxiu.address.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * User/myAddress answer: the user's address book.
 */
public class SelectAddressInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SelectAddressBean {
    }
}
