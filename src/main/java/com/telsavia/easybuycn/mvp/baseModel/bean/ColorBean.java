/*
 * Holds one colour option as four strings: sid, sku_id, val and img, each null until set and
 * exposed through unchecked accessors. SizeBean has the same field set. toString starts with a
 * fixed label rather than the class name, and a missing value shows as 'null' in quotes.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 颜色分类实体
 */

public class ColorBean {

    private String sid;
    private String sku_id;
    private String val;
    private String img;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "颜色分类Bean{" +
                "sid='" + sid + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", val='" + val + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
