package com.galtatix.edaoxiu.acceptorder.bean;

import com.galtatix.edaoxiu.app.volley.BaseVO;
import java.util.List;

/**
 * Answer of Message/orderMessage and Message/systemMessage: the messages of one kind, newest first.
 */
public class SystemMessInfo extends BaseVO {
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
        private String message_id;
        private String title;
        private String message;
        private String send_time;
        private String status;
        private String order_sn;
        private String order_type;

        public String getMessage_id() {
            return message_id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getStatus() {
            return status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_type() {
            return order_type;
        }
    }
}
