/*
 * Carries a refund request: account name and password, the amount as a float, and three further
 * strings, tkfs, tkzh and tkly. Each field is exposed through an unchecked getter and setter.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class RefundBean {
    private String u_name;
    private String u_password;
    /**
     * A float keeps about seven significant digits, so amounts are binary approximations; for
     * example, 0.1f is stored as roughly 0.100000001. An unset amount reads as 0.0.
     */
    private float refundmoney;
    private String tkfs;
    private String tkzh;
    private String tkly;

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

    public float getRefundmoney() {
        return refundmoney;
    }

    public void setRefundmoney(float refundmoney) {
        this.refundmoney = refundmoney;
    }

    public String getTkfs() {
        return tkfs;
    }

    public void setTkfs(String tkfs) {
        this.tkfs = tkfs;
    }

    public String getTkzh() {
        return tkzh;
    }

    public void setTkzh(String tkzh) {
        this.tkzh = tkzh;
    }

    public String getTkly() {
        return tkly;
    }

    public void setTkly(String tkly) {
        this.tkly = tkly;
    }

    /**
     * refundmoney is printed unquoted because it is numeric, so 12.5f appears as refundmoney=12.5.
     * Each string value is wrapped in single quotes, and a missing one shows as 'null'.
     */
    @Override
    public String toString() {
        return "RefundBean{" +
                "u_name='" + u_name + '\'' +
                ", u_password='" + u_password + '\'' +
                ", refundmoney=" + refundmoney +
                ", tkfs='" + tkfs + '\'' +
                ", tkzh='" + tkzh + '\'' +
                ", tkly='" + tkly + '\'' +
                '}';
    }

}
