/*
 * Holds the fault-question answer: a message and a list of rows, each pairing an id with a
 * question text.
 */
package com.galtatix.edaoxiu.maintain.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Equipment/faq answer: the fault questions of a category.
 */
public class SelectFaultProInfo extends BaseVO {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Read-only row: it has no setters, so id and question keep whatever was assigned when the
     * answer was built.
     */
    public static class DataBean {
        private String id;
        private String question;

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }
    }
}
