/*
 * Mutable id and bank_type pair for one bank row; SelectBankInfo.DataBean subclasses it without
 * adding anything.
 */
package com.galtatix.edaoxiu.login.bean;

/**
 * One row of the bank list.
 */
public class SelectBankBean {
    private String id;
    private String bank_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }
}
