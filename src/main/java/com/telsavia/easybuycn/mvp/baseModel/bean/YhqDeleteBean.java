/*
 * A setter-only request body that carries the record id plus the u_name and u_password for the
 * request.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 按 id 操作一条记录的请求参数
 */
public class YhqDeleteBean {

    private int id;
    private String u_name;
    private String u_password;

    public void setId(int id) {
        this.id = id;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }
}
