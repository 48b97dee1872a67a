/*
 * Mutable holder for one style: an id, a name, a delete flag and two cost strings, each set
 * through its setter.
 */
package com.galtatix.edaoxiu.maintain.bean;

/**
 * One style row; also the RX_STYLE event.
 */
public class StyleListBean {
    private String id;
    private String name;
    private String isdelete;
    /**
     * Both costs are strings. The field names differ from StyleListInfo.DataBean's attr_id,
     * testing_costs and install_costs, and neither type extends the other, so a row from that
     * answer cannot be used as this type and its values must be copied over one by one.
     */
    private String testingcosts;
    private String installcosts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getTestingcosts() {
        return testingcosts;
    }

    public void setTestingcosts(String testingcosts) {
        this.testingcosts = testingcosts;
    }

    public String getInstallcosts() {
        return installcosts;
    }

    public void setInstallcosts(String installcosts) {
        this.installcosts = installcosts;
    }
}
