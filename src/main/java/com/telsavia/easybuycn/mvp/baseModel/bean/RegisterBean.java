/*
 * Carries the sign-up form: user name, email, the password typed twice and the verification code.
 * Its fields are only written through setters; nothing here reads them back.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 注册的请求参数
 */
public class RegisterBean {

    private String u_name;
    private String u_email;
    private String u_pwd1;
    private String u_pwd2;
    private String verify;

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_email(String u_email) {
        this.u_email = u_email;
    }

    public void setU_pwd1(String u_pwd1) {
        this.u_pwd1 = u_pwd1;
    }

    public void setU_pwd2(String u_pwd2) {
        this.u_pwd2 = u_pwd2;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }
}
