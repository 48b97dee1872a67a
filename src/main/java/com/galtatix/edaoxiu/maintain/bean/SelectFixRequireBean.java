/*
 * Plain holder for one requirement: an id, its text and its cost, all strings with matching
 * getters and setters.
 */
package com.galtatix.edaoxiu.maintain.bean;

/**
 * One install requirement row.
 */
public class SelectFixRequireBean {
    private String id;
    private String requirement;
    /**
     * costs is text, so any arithmetic on it needs parsing first.
     */
    private String costs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }
}
