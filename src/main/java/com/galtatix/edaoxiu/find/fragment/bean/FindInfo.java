/*
 * Response wrapper for a page of articles: a code, a message and a list of DataBean entries with
 * thumbnail, title, publish time, click count and content. The fields have no setters and are
 * filled by parsing by key, so names such as thumb and publish_time must match the response
 * exactly. The click count is text, not a number.
 */
package com.galtatix.edaoxiu.find.fragment.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Index/discover: one page of articles.
 */
public class FindInfo extends BaseVO {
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
        private String thumb;
        private String title;
        private String publish_time;
        private String click;
        private String content;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getClick() {
            return click;
        }

        public String getContent() {
            return content;
        }
    }
}
