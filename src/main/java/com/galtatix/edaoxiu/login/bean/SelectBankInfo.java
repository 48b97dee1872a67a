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

    public static class DataBean {
        private String id;
        private String bank_type;

        public String getId() {
            return id;
        }

        public String getBank_type() {
            return bank_type;
        }
    }
}
