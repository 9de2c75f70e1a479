/*
 * Notice filled by Gson. setTag is its only setter, so tag is the one field that can change after
 * parsing.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 通知消息，tag 为 "0" 时未读
 */
public class Notice {

    private int id;
    private String title;
    private String tag;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Notice{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
