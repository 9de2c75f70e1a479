/*
 * Plain data holder for one coupon record with sixteen fields, each exposed through a getter and
 * setter with no validation or other logic. Only id is a primitive; all other fields are strings
 * that stay null until set. No toString is overridden, so logging an instance prints only the
 * class name and hash code.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 优惠券实体bean
 */

public class Coupons {


    /**
     * The only numeric field: an unset id reads as 0, never null, so 0 cannot be told apart from
     * "not provided".
     */
    private int id;
    private String xf_type;
    private String yh_type;
    /**
     * yhje and min_spend are strings, so any comparison or arithmetic needs an explicit
     * conversion, which throws on malformed text; for example, Float.parseFloat of a non-numeric
     * value raises NumberFormatException.
     */
    private String yhje;
    private String min_spend;
    /**
     * validate, usedate, assign_date and update_date are kept as raw strings, so any date parsing
     * or ordering happens outside this class.
     */
    private String validate;
    /**
     * isused and isget are strings rather than booleans, so callers compare their text instead of
     * testing a flag.
     */
    private String isused;
    private String isget;
    private String usedate;
    private String userid;
    private String code_no;
    private String assign_user;
    private String assign_date;
    private String update_user;
    private String update_date;
    private String random_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getXf_type() {
        return xf_type;
    }

    public void setXf_type(String xf_type) {
        this.xf_type = xf_type;
    }

    public String getYh_type() {
        return yh_type;
    }

    public void setYh_type(String yh_type) {
        this.yh_type = yh_type;
    }

    public String getYhje() {
        return yhje;
    }

    public void setYhje(String yhje) {
        this.yhje = yhje;
    }

    public String getMin_spend() {
        return min_spend;
    }

    public void setMin_spend(String min_spend) {
        this.min_spend = min_spend;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getIsused() {
        return isused;
    }

    public void setIsused(String isused) {
        this.isused = isused;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
    }

    public String getUsedate() {
        return usedate;
    }

    public void setUsedate(String usedate) {
        this.usedate = usedate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCode_no() {
        return code_no;
    }

    public void setCode_no(String code_no) {
        this.code_no = code_no;
    }

    public String getAssign_user() {
        return assign_user;
    }

    public void setAssign_user(String assign_user) {
        this.assign_user = assign_user;
    }

    public String getAssign_date() {
        return assign_date;
    }

    public void setAssign_date(String assign_date) {
        this.assign_date = assign_date;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getRandom_num() {
        return random_num;
    }

    public void setRandom_num(String random_num) {
        this.random_num = random_num;
    }
}
