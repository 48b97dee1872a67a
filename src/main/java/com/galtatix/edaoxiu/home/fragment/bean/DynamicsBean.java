/*
 * Mutable holder for one home news row: title, publish time, click count, image URL and content,
 * each a String with a getter and setter. The image field is named imgUrl here while the article
 * responses use thumb, so filling this bean from them needs explicit mapping.
 */
package com.galtatix.edaoxiu.home.fragment.bean;

/**
 * One home news row.
 */
public class DynamicsBean {
    private String title;
    private String publish_time;
    private String click;
    private String imgUrl;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
