/*
 * Balance read from the server; the amount stays as text.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 账户余额
 */
public class Fiance {

    private String money;

    public String getMoney() {
        return money;
    }

    @Override
    public String toString() {
        return "Fiance{" +
                "money='" + money + '\'' +
                '}';
    }
}
