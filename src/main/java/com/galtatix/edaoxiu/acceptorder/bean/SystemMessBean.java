/*
 * One message row as plain strings with getters and setters. message_id identifies the message.
 * title and message are the two texts that open in the detail screen. status holds the read state
 * as a raw code. order_sn and order_type are kept exactly as received for order messages, and
 * nothing here checks or fills them for system messages.
 */
package com.galtatix.edaoxiu.acceptorder.bean;

/**
 * One row of the message lists (SystemMessAdapter).
 */
public class SystemMessBean {
    private String message_id;
    private String title;
    private String message;
    private String send_time;
    /**
     * The read state as a raw code; this class does not decide what counts as read.
     */
    private String status;
    private String order_sn;
    private String order_type;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
