/*
 * Mutable holder for one article row: url, title, time, click count and content, all Strings with
 * plain getters and setters. Unlike FindInfo.DataBean it uses url and time rather than thumb and
 * publish_time, so copying between the two needs explicit field mapping.
 */
package com.galtatix.edaoxiu.find.fragment.bean;

/**
 * One article row.
 */
public class FindBean {
    private String url;
    private String title;
    private String time;
    private String click;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
