/*
 * Holds five warehouse address strings, from shouhuoren to zip. Each field has a getter but no
 * setter, so nothing here changes them once they are filled.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 仓库收货地址
 */
public class WarehouseAddress {

    private String shouhuoren;
    private String shouhuodizhi;
    private String phone;
    private String mobile;
    private String zip;

    public String getShouhuoren() {
        return shouhuoren;
    }

    public String getShouhuodizhi() {
        return shouhuodizhi;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getZip() {
        return zip;
    }
}
