/*
 * Shipping address filled only by Gson from server JSON; it has getters but no setters. It is
 * Serializable, so it can be put into a Bundle or Intent extra as a whole.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {

    /**
     * An int, so a non-numeric id in the JSON makes Gson throw.
     */
    private int id;
    private String user_name;
    private String phone;
    private String country;
    private String state;
    private String city;
    private String zip;
    private String address;

    public int getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Includes every field, phone and address among them.
        return "Address{" +
                "id=" + id +
                ", user_name='" + user_name + '\'' +
                ", phone='" + phone + '\'' +
                ", country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", zip='" + zip + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
