/*
 * Response holder whose data is a list of goods rows, with code and msg beside it.
 */
package com.galtatix.edaoxiu.shop.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Shop/goods_list and Equipment/lease_goods: one page of goods.
 */
public class ShopListInfo extends BaseVO {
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
     * Empty subclass; each row takes BrandDefaultBean's fields and setters, so a page's rows fit
     * any code written for that type.
     */
    public static class DataBean extends BrandDefaultBean {
    }
}
