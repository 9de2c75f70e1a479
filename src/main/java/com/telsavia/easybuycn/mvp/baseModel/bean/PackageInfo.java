/*
 * Holds six parcel-related counts as strings, each with an unchecked getter and setter. Because
 * none is numeric, totals such as comparing parcelcount with the per-state counts require parsing
 * each value first, and a null or malformed string fails that parse. No toString is overridden, so
 * logging an instance shows only the class name and hash code.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class PackageInfo {


    private String clz_pg_count;//处理中
    private String yqr_pg_count;
    private String wx_pg_count;//无效包裹
    private String yfh_count;//已发货
    private String wcl_count;//未处理
    private String parcelcount;//包裹数

    public String getClz_pg_count() {
        return clz_pg_count;
    }

    public void setClz_pg_count(String clz_pg_count) {
        this.clz_pg_count = clz_pg_count;
    }

    public String getYqr_pg_count() {
        return yqr_pg_count;
    }

    public void setYqr_pg_count(String yqr_pg_count) {
        this.yqr_pg_count = yqr_pg_count;
    }

    public String getWx_pg_count() {
        return wx_pg_count;
    }

    public void setWx_pg_count(String wx_pg_count) {
        this.wx_pg_count = wx_pg_count;
    }

    public String getYfh_count() {
        return yfh_count;
    }

    public void setYfh_count(String yfh_count) {
        this.yfh_count = yfh_count;
    }

    public String getWcl_count() {
        return wcl_count;
    }

    public void setWcl_count(String wcl_count) {
        this.wcl_count = wcl_count;
    }

    public String getParcelcount() {
        return parcelcount;
    }

    public void setParcelcount(String parcelcount) {
        this.parcelcount = parcelcount;
    }
}
