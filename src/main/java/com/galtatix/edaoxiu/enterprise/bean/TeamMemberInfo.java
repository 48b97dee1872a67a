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

    public static class DataBean {
        private String nickname;
        private String user_id;
        private String head_pic;
        private String rank;
        private String o_count;
        private List<LabelBean> label;

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getRank() {
            return rank;
        }

        public String getO_count() {
            return o_count;
        }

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
