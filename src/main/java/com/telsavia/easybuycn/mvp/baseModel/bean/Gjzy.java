/*
 * Holds six shipment-status counts, numbered 0 to 5 in their field names, each stored as a String
 * with a plain getter and setter. Nothing converts or checks them, so a null or non-numeric value
 * reaches callers unchanged, and any sum across the six must parse each one first. No toString is
 * overridden, so logging an instance shows only the class name and hash code.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class Gjzy {

    private String t_count0_dsh;//待收货
    private String t_count1_ztz;//在途中
    private String t_count2_dyh;
    private String t_count3_yrk;//已入库
    private String t_count4_jyz;//禁运中
    private String t_count5_yfh;

    public String getT_count0_dsh() {
        return t_count0_dsh;
    }

    public void setT_count0_dsh(String t_count0_dsh) {
        this.t_count0_dsh = t_count0_dsh;
    }

    public String getT_count1_ztz() {
        return t_count1_ztz;
    }

    public void setT_count1_ztz(String t_count1_ztz) {
        this.t_count1_ztz = t_count1_ztz;
    }

    public String getT_count2_dyh() {
        return t_count2_dyh;
    }

    public void setT_count2_dyh(String t_count2_dyh) {
        this.t_count2_dyh = t_count2_dyh;
    }

    public String getT_count3_yrk() {
        return t_count3_yrk;
    }

    public void setT_count3_yrk(String t_count3_yrk) {
        this.t_count3_yrk = t_count3_yrk;
    }

    public String getT_count4_jyz() {
        return t_count4_jyz;
    }

    public void setT_count4_jyz(String t_count4_jyz) {
        this.t_count4_jyz = t_count4_jyz;
    }

    public String getT_count5_yfh() {
        return t_count5_yfh;
    }

    public void setT_count5_yfh(String t_count5_yfh) {
        this.t_count5_yfh = t_count5_yfh;
    }
}
