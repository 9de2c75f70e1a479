/*
 * Holds a list of Consult entries plus totalCount. totalCount starts at 0 rather than null, so
 * reading it before any value arrives gives 0, though setTotalCount(null) can still make it null.
 * toString builds a new pretty-printing Gson on every call and serializes this object to JSON.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 咨询列表
 */

public class ConsultList {

    private Integer totalCount = 0;
    private List<Consult> message;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<Consult> getMessage() {
        return message;
    }

    public void setMessage(List<Consult> message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }
}
