/*
 * Response carrying two counts, u_count and o_count, both kept as strings, so any arithmetic on
 * them needs parsing first.
 */
package com.galtatix.edaoxiu.enterprise.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;

/**
 * Answer of User/company: the team's member and order counts.
 */
public class EnterpriseInfo extends BaseVO {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String u_count;
        private String o_count;

        public String getU_count() {
            return u_count;
        }

        public String getO_count() {
            return o_count;
        }
    }
}
