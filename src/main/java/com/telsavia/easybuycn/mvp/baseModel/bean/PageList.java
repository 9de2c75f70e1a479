/*
 * The element type T comes from the Type given to UniversalModel. totalCount is an Integer and is
 * null when the JSON omits it.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import java.util.List;

/**
 * 分页列表：totalCount 为总条数，message 为当前页的数据
 */
public class PageList<T> {

    private Integer totalCount;
    private List<T> message;

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<T> getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PageList{" +
                "totalCount=" + totalCount +
                ", message=" + message +
                '}';
    }
}
