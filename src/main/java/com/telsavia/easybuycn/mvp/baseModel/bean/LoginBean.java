/*
 * Written to JSON by UniversalModel.setUser and read back by getLoginUser, so the field names are
 * the stored keys.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 保存在本地的登录账号和密码
 */
public class LoginBean {

    private String u_name;
    private String u_pwd;

    public LoginBean(String u_name, String u_pwd) {
        this.u_name = u_name;
        this.u_pwd = u_pwd;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_pwd() {
        return u_pwd;
    }
}
