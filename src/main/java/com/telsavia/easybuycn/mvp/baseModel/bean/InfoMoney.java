/*
 * One money record from the server. Every field is a String, so numeric JSON values are kept as
 * their text and the caller must parse any amounts.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 一条消费记录
 */
public class InfoMoney {

    private String type_id;
    private String money;
    private String create_time;
    private String discount;
    private String remark;

    public String getType_id() {
        return type_id;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDiscount() {
        return discount;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "InfoMoney{" +
                "type_id='" + type_id + '\'' +
                ", money='" + money + '\'' +
                ", create_time='" + create_time + '\'' +
                ", discount='" + discount + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
