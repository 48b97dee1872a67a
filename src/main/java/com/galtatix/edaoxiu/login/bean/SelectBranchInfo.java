/*
 * Response wrapper listing branches; unlike the bank list each entry carries only bank_name, with
 * no id, so a chosen branch can only be identified by its name text.
 */
package com.galtatix.edaoxiu.login.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Index/bank_branch: the branches of a bank in a region.
 */
public class SelectBranchInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;

        public String getBank_name() {
            return bank_name;
        }
    }
}
