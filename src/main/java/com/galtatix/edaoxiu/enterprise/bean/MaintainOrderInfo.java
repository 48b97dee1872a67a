/*
 * Response wrapper whose data list is appended wholesale to EnterpriseServiceOrderActivity's list
 * when getCode returns 1; a missing data key leaves getData null.
 */
package com.galtatix.edaoxiu.enterprise.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Order/company_order_list: a page of the enterprise's service orders.
 */
public class MaintainOrderInfo extends BaseVO {
    private int code;
    private String msg;
    private List<MaintainOrderBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MaintainOrderBean> getData() {
        return data;
    }
}
