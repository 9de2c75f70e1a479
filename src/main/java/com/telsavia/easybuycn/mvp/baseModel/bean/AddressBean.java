/*
 * Request parameters for adding or editing an address. Passed to UniversalModel.postData, each
 * non-null field becomes a form field named after the field; the class has setters only.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 添加/修改地址的请求参数，id 为空时添加
 */
public class AddressBean {

    private String u_name;
    private String u_password;
    /**
     * An Integer, so it stays null and is left out of the form until setId is called. That is what
     * lets one bean serve both the add and the edit case.
     */
    private Integer id;
    private String contact;
    private String deliver_id;
    private String country;
    private String state;
    private String city;
    private String address;
    private String zip;
    private String phone;

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setId(int id) {
        this.id = id;
    }
}
