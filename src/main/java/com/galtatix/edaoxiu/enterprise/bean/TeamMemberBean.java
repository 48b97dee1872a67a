/*
 * Mutable holder for one team member: nickname, user id, head picture reference, rank, lab and
 * o_count, each with a getter and setter. All values are Strings, so ranks and counts arrive and
 * display as text. TeamMemberInfo.DataBean extends it with a label list, so these fields are
 * shared by both.
 */
package com.galtatix.edaoxiu.enterprise.bean;

/**
 * One row of the team list, built from TeamMemberInfo.
 */
public class TeamMemberBean {
    private String nickname;
    private String user_id;
    private String head_pic;
    private String rank;
    private String lab;
    private String o_count;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public String getO_count() {
        return o_count;
    }

    public void setO_count(String o_count) {
        this.o_count = o_count;
    }
}
