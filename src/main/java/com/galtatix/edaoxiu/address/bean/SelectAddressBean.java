/*
 * One address-book entry as strings. province, city and district hold region ids, while the
 * matching *_name fields hold their display names, so changing one without the other leaves them
 * mismatched. is_default marks the default address as a raw string value that this class does not
 * read or check.
 */
package com.galtatix.edaoxiu.address.bean;

/**
 * One address row; also posted on RX_User_OFFICE.
 */
public class SelectAddressBean {
    private String id;
    private String consignee;
    /**
     * The region id; the shown name is kept separately in province_name and is not derived from
     * this field.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String mobile;
    /**
     * Kept as text; the caller decides which value means "default".
     */
    private String is_default;
    private String province_name;
    private String city_name;
    private String district_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
