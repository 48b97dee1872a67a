/*
 * Response wrapper for the team list; each DataBean is a TeamMemberBean plus a list of LabelBean
 * names, so one member can carry several labels, and label stays null when the response omits it.
 */
package com.galtatix.edaoxiu.enterprise.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of User/teamMembers: the enterprise's technicians with rank, order count and skills.
 */
public class TeamMemberInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends TeamMemberBean {
        private List<LabelBean> label;

        public List<LabelBean> getLabel() {
            return label;
        }
    }

    public static class LabelBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
