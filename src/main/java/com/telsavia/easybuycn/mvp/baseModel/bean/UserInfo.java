/*
 * Collects account-level figures into one mutable bean. It holds nested objects (finance,
 * packageInfo, daigou, gjzy), several counts kept as Strings, and a list of AnnounceList entries.
 * Each is reached through a plain getter and setter pair with no checking. Unlike User, it does
 * not implement Serializable.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import java.util.List;

public class UserInfo {
    /**
     * The field is named finance but its type is Fiance, and the accessors follow the field name,
     * as in getFinance.
     */
    private Fiance finance;

    /**
     * This count, like my_unread_consulation, buycartcount and integral, is held as text. Readers
     * must parse it before any arithmetic, and it is null until set.
     */
    private String my_unread_notice;

    private String my_unread_consulation;

    private PackageInfo packageInfo;


    //我的优惠券
    private String my_yhq_count;
    //可用优惠券
    private String yhq_count;

    private Daigou daigou;

    private Gjzy gjzy;

    private String buycartcount;

    private String integral;

    /**
     * The setter stores the given list reference itself, so later changes made through the
     * caller's list are seen here. The getter hands out that same list.
     */
    private List<AnnounceList> announceList;

    public Fiance getFinance() {
        return finance;
    }

    public void setFinance(Fiance finance) {
        this.finance = finance;
    }

    public String getMy_unread_notice() {
        return my_unread_notice;
    }

    public void setMy_unread_notice(String my_unread_notice) {
        this.my_unread_notice = my_unread_notice;
    }

    public String getMy_unread_consulation() {
        return my_unread_consulation;
    }

    public void setMy_unread_consulation(String my_unread_consulation) {
        this.my_unread_consulation = my_unread_consulation;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getMy_yhq_count() {
        return my_yhq_count;
    }

    public void setMy_yhq_count(String my_yhq_count) {
        this.my_yhq_count = my_yhq_count;
    }

    public String getYhq_count() {
        return yhq_count;
    }

    public void setYhq_count(String yhq_count) {
        this.yhq_count = yhq_count;
    }

    public Daigou getDaigou() {
        return daigou;
    }

    public void setDaigou(Daigou daigou) {
        this.daigou = daigou;
    }

    public Gjzy getGjzy() {
        return gjzy;
    }

    public void setGjzy(Gjzy gjzy) {
        this.gjzy = gjzy;
    }

    public String getBuycartcount() {
        return buycartcount;
    }

    public void setBuycartcount(String buycartcount) {
        this.buycartcount = buycartcount;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<AnnounceList> getAnnounceList() {
        return announceList;
    }

    public void setAnnounceList(List<AnnounceList> announceList) {
        this.announceList = announceList;
    }

    @Override
    public String toString() {
        // Nested objects and the list print through their own toString, and String fields print in
        // quotes. Any field never set prints as null.
        return "UserInfo{" +
                "finance=" + finance +
                ", my_unread_notice='" + my_unread_notice + '\'' +
                ", my_unread_consulation='" + my_unread_consulation + '\'' +
                ", packageInfo=" + packageInfo +
                ", , my_yhq_count='" + my_yhq_count + '\'' +
                ", yhq_count='" + yhq_count + '\'' +
                ", daigou=" + daigou +
                ", gjzy=" + gjzy +
                ", buycartcount='" + buycartcount + '\'' +
                ", integral='" + integral + '\'' +
                ", announceList=" + announceList +
                '}';
    }
}
