/*
 * Carries an account name, its password, and the old and new passwords as four mutable string
 * fields, each exposed through a plain getter and setter with no checks. Any field left unset
 * stays null. toString renders all four fields in declaration order, each value wrapped in single
 * quotes.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class ChangePwdBean {
    private String u_name;
    private String u_password;
    private String o_pw;//旧密码
    private String n_pw;//新密码

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_password() {
        return u_password;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }

    public String getO_pw() {
        return o_pw;
    }

    public void setO_pw(String o_pw) {
        this.o_pw = o_pw;
    }

    public String getN_pw() {
        return n_pw;
    }

    public void setN_pw(String n_pw) {
        this.n_pw = n_pw;
    }

    @Override
    public String toString() {
        return "ChangePwdBean{" +
                "u_name='" + u_name + '\'' +
                ", u_password='" + u_password + '\'' +
                ", o_pw='" + o_pw + '\'' +
                ", n_pw='" + n_pw + '\'' +
                '}';
    }
}
