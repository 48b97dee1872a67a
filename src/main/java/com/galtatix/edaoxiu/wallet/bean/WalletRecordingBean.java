package com.galtatix.edaoxiu.wallet.bean;

/**
 * One row of the transaction records.
 */
public class WalletRecordingBean {
    private String user_money;
    private String change_time;
    private String desc;

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
