/*
 * Generic envelope for an API answer, with the payload typed as E. Only getters are declared; the
 * presenters check getStatus() and a non-null getData() before they use the payload.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 接口统一返回格式：status 为 0 时成功，info 为提示信息，data 为返回的数据
 */
public class UniversalResponseBean<E> {

    private int status;
    private String info;
    private E data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public E getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UniversalResponseBean{" +
                "status=" + status +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }
}
