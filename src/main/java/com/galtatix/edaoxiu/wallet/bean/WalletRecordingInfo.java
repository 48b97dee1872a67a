package com.galtatix.edaoxiu.wallet.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

import java.util.List;

/**
 * Answer of User/account: the month's income, expense and balance changes.
 */
public class WalletRecordingInfo extends BaseVO {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String income;
        private String expend;
        private List<ListBean> list;

        public String getIncome() {
            return income;
        }

        public String getExpend() {
            return expend;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends WalletRecordingBean {
        }
    }
}
