/*
 * Announcement with an id and a title, filled by Gson; toString is the only reader of its fields.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 公告
 */
public class AnnounceList {

    private String id;
    private String title;

    @Override
    public String toString() {
        return "AnnounceList{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
