/*
 * Paging request. startIndex and onePageCount are ints, so they are always submitted, as "0" when
 * unset. A null order, like null credentials, is left out of the form.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 分页列表的请求参数
 */
public class ConsultBean {

    private String u_name;
    private String u_password;
    private int startIndex;
    private int onePageCount;
    private String order;

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setOnePageCount(int onePageCount) {
        this.onePageCount = onePageCount;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
