/*
 * Request parameters for editing the user's profile. It has setters only and, passed to postData,
 * becomes form fields named after its fields; null strings are left out.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 修改个人信息的请求参数，sex 为 1 时是男
 */
public class ChangeInfoBean {

    private String u_name;
    private String u_password;
    private String true_name;
    /**
     * A primitive, so it is always submitted, as "0" when setSex is never called.
     */
    private int sex;
    private String country;
    private String state;
    private String city;
    private String address;
    private String zip;
    private String tel;

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
