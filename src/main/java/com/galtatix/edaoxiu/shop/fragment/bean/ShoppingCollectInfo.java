/*
 * Response holder whose data is a list of favourite goods, with code and msg beside it.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of User/my_collect: the favourite goods.
 */
public class ShoppingCollectInfo extends BaseVO {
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

    /**
     * Empty subclass of ShoppingCollectBean, itself a ShopNewFindBean, so a favourite carries the
     * same six fields as a shop home goods item.
     */
    public static class DataBean extends ShoppingCollectBean {
    }
}
