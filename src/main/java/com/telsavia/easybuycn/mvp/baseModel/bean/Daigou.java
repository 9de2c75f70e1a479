/*
 * Holds six order-count values, numbered 0 to 5 in their field names, each kept as a String rather
 * than a number. Any arithmetic needs parsing first, and a count that is null or not numeric fails
 * there; for example, Integer.parseInt(null) throws NumberFormatException. The accessors copy
 * values in and out with no checks.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class Daigou {

    private String o_count0_all;//全部
    private String o_count1_dsh;//待审核
    private String o_count2_clz;//处理中
    /**
     * No label is given for this count or the next one; the names are used as they stand.
     */
    private String o_count3_ydg;
    private String o_count4_ydh;
    private String o_count5_yrk;//已入库

    public String getO_count0_all() {
        return o_count0_all;
    }

    public void setO_count0_all(String o_count0_all) {
        this.o_count0_all = o_count0_all;
    }

    public String getO_count1_dsh() {
        return o_count1_dsh;
    }

    public void setO_count1_dsh(String o_count1_dsh) {
        this.o_count1_dsh = o_count1_dsh;
    }

    public String getO_count2_clz() {
        return o_count2_clz;
    }

    public void setO_count2_clz(String o_count2_clz) {
        this.o_count2_clz = o_count2_clz;
    }

    public String getO_count3_ydg() {
        return o_count3_ydg;
    }

    public void setO_count3_ydg(String o_count3_ydg) {
        this.o_count3_ydg = o_count3_ydg;
    }

    public String getO_count4_ydh() {
        return o_count4_ydh;
    }

    public void setO_count4_ydh(String o_count4_ydh) {
        this.o_count4_ydh = o_count4_ydh;
    }

    public String getO_count5_yrk() {
        return o_count5_yrk;
    }

    public void setO_count5_yrk(String o_count5_yrk) {
        this.o_count5_yrk = o_count5_yrk;
    }

    /**
     * Renders all six counts in declaration order, each wrapped in single quotes. A count that was
     * never set therefore prints as 'null', not as 0.
     */
    @Override
    public String toString() {
        return "Daigou{" +
                "o_count0_all='" + o_count0_all + '\'' +
                ", o_count1_dsh='" + o_count1_dsh + '\'' +
                ", o_count2_clz='" + o_count2_clz + '\'' +
                ", o_count3_ydg='" + o_count3_ydg + '\'' +
                ", o_count4_ydh='" + o_count4_ydh + '\'' +
                ", o_count5_yrk='" + o_count5_yrk + '\'' +
                '}';
    }
}
