/*
 * Holds one user's account record as a mutable, serializable bean. Each value is set and read
 * through its own getter and setter pair. There is no checking, except that setHead_img strips
 * backslashes. Every field is a String except source, which holds any Object. The accessors only
 * pass references in and out, so the bean keeps no rule linking one field to another. toString
 * prints most fields on one line.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole record go through Java serialization. That succeeds
 * only if the object stored in source is itself serializable. The String fields always are.
 */
public class User implements Serializable {
    /**
     * All values are stored as text without parsing, including level, status, active_status and
     * is_qquser. Any numeric or flag meaning is decided by the code that reads them, and a field
     * never set stays null.
     */
    private String id;
    private String login_name;
    private String password;
    private String salt;
    private String email;
    private String email2;
    private String level;
    private String refer_url;
    private String refer_domain;
    private String spreader_id;
    private String spreader_reward;
    private String active_status;
    private String status;
    private String head_img;
    private String nick;
    private String qq;
    private String qq_openid;
    private String is_qquser;
    private String country_id;
    private String country_cn;
    private String country_en;
    private String last_login;
    private String last_ip;
    private String reg_ip;
    private String create_time;
    private String pay_password;
    private String salt1;
    private String admin_id;
    private String admin_name;
    /**
     * Kept apart from id, and nothing in this class keeps the two in step.
     */
    private String userid;
    /**
     * This field keeps its uppercase name, so its accessors are getPHPSESSID and setPHPSESSID. It
     * is the only field that toString leaves out.
     */
    private String PHPSESSID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRefer_url() {
        return refer_url;
    }

    public void setRefer_url(String refer_url) {
        this.refer_url = refer_url;
    }

    public String getRefer_domain() {
        return refer_domain;
    }

    public void setRefer_domain(String refer_domain) {
        this.refer_domain = refer_domain;
    }

    public String getSpreader_id() {
        return spreader_id;
    }

    public void setSpreader_id(String spreader_id) {
        this.spreader_id = spreader_id;
    }

    public String getSpreader_reward() {
        return spreader_reward;
    }

    public void setSpreader_reward(String spreader_reward) {
        this.spreader_reward = spreader_reward;
    }

    public String getActive_status() {
        return active_status;
    }

    public void setActive_status(String active_status) {
        this.active_status = active_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHead_img() {
        return head_img;
    }

    /**
     * Unlike every other setter here, which stores null as given, this one calls a method on its
     * argument. A null head_img therefore throws NullPointerException before anything is stored.
     */
    public void setHead_img(String head_img) {
        head_img = head_img.replaceAll("\\\\", "");
        this.head_img = head_img;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getIs_qquser() {
        return is_qquser;
    }

    public void setIs_qquser(String is_qquser) {
        this.is_qquser = is_qquser;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_cn() {
        return country_cn;
    }

    public void setCountry_cn(String country_cn) {
        this.country_cn = country_cn;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getSalt1() {
        return salt1;
    }

    public void setSalt1(String salt1) {
        this.salt1 = salt1;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The stored object comes back as Object, so callers must cast it. A wrong guess at its type
     * fails with ClassCastException.
     */
    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getParent_token() {
        return parent_token;
    }

    public void setParent_token(String parent_token) {
        this.parent_token = parent_token;
    }

    /**
     * These four fields are declared after the methods that use them. Java allows this because a
     * field is visible throughout the whole class body.
     */
    private Object source;
    private String wxopenid;
    private String token;
    private String parent_token;

    public String getPHPSESSID() {
        return PHPSESSID;
    }

    public void setPHPSESSID(String PHPSESSID) {
        this.PHPSESSID = PHPSESSID;
    }

    @Override
    public String toString() {
        // Lists each field as name='value' in declaration order, and a null field shows as null.
        // source is printed through its own toString and without quotes, and PHPSESSID is not
        // included.
        return "User{" +
                "id='" + id + '\'' +
                ", login_name='" + login_name + '\'' +
                ", password='" + password + '\'' +
                ", salt='" + salt + '\'' +
                ", email='" + email + '\'' +
                ", email2='" + email2 + '\'' +
                ", level='" + level + '\'' +
                ", refer_url='" + refer_url + '\'' +
                ", refer_domain='" + refer_domain + '\'' +
                ", spreader_id='" + spreader_id + '\'' +
                ", spreader_reward='" + spreader_reward + '\'' +
                ", active_status='" + active_status + '\'' +
                ", status='" + status + '\'' +
                ", head_img='" + head_img + '\'' +
                ", nick='" + nick + '\'' +
                ", qq='" + qq + '\'' +
                ", qq_openid='" + qq_openid + '\'' +
                ", is_qquser='" + is_qquser + '\'' +
                ", country_id='" + country_id + '\'' +
                ", country_cn='" + country_cn + '\'' +
                ", country_en='" + country_en + '\'' +
                ", last_login='" + last_login + '\'' +
                ", last_ip='" + last_ip + '\'' +
                ", reg_ip='" + reg_ip + '\'' +
                ", create_time='" + create_time + '\'' +
                ", pay_password='" + pay_password + '\'' +
                ", salt1='" + salt1 + '\'' +
                ", admin_id='" + admin_id + '\'' +
                ", admin_name='" + admin_name + '\'' +
                ", userid='" + userid + '\'' +
                ", source=" + source +
                ", wxopenid='" + wxopenid + '\'' +
                ", token='" + token + '\'' +
                ", parent_token='" + parent_token + '\'' +
                '}';
    }
}
