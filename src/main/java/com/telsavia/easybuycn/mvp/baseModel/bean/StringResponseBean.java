/*
 * Wraps the raw text of a response body; data is set once in the constructor and has no setter.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * GET 请求的返回，data 为原始的响应内容
 */
public class StringResponseBean {

    private String data;

    public StringResponseBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "StringResponseBean{" +
                "data='" + data + '\'' +
                '}';
    }
}
