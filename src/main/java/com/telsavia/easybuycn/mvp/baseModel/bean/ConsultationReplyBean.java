/*
 * The constructor sets account name, password, target cid and text. No getters or setters exist,
 * so the fields can only be read by reflection.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class ConsultationReplyBean {

    private String u_name;
    private String u_password;
    private int cid;
    private String content;

    public ConsultationReplyBean(String u_name, String u_password, int cid, String content) {
        this.u_name = u_name;
        this.u_password = u_password;
        this.cid = cid;
        this.content = content;
    }


}
