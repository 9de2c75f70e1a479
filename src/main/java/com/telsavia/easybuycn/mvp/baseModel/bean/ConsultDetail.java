/*
 * Generic holder of one entity of type T and a list of E messages. Getters return the stored
 * references. toString uses the toString of both the entity and the list.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import java.util.List;

/**
 * 消息详情
 */

public class ConsultDetail<T, E> {

    private T entity;

    private List<E> message;


    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public List<E> getMessage() {
        return message;
    }

    public void setMessage(List<E> message) {
        this.message = message;
    }


    @Override
    public String toString() {
        return "ConsultDetail{" +
                "entity=" + entity +
                ", message=" + message +
                '}';
    }
}
