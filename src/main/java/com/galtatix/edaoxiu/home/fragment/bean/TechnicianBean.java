/*
 * Mutable holder for one technician row: head picture reference, true_name, rank and registration
 * time, all Strings. NearTechnicianInfo.DataBean extends it without adding fields, so renaming a
 * field here changes what that response parses.
 */
package com.galtatix.edaoxiu.home.fragment.bean;

/**
 * One technician row.
 */
public class TechnicianBean {
    private String head_pic;
    private String true_name;
    private String rank;
    private String reg_time;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }
}
