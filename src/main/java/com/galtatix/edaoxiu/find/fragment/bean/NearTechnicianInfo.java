package com.galtatix.edaoxiu.find.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Index/allTechnician: one page of technicians.
 */
public class NearTechnicianInfo extends BaseVO {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String head_pic;
        private String true_name;
        private String rank;
        private String reg_time;

        public String getHead_pic() {
            return head_pic;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getRank() {
            return rank;
        }

        public String getReg_time() {
            return reg_time;
        }
    }
}
