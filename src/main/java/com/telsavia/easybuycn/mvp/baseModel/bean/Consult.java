/*
 * Consultation record filled by Gson; read-only, with getters for all three fields.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 一条咨询及其回复
 */
public class Consult {

    private String title;
    private String content;
    private String reply_content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReply_content() {
        return reply_content;
    }
}
