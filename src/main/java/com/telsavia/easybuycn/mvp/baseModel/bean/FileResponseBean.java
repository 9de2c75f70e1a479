/*
 * Parsed directly by postFileData; a null result becomes an error there, but data may still be
 * null.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 文件上传的返回，data.file 为上传后文件的地址
 */
public class FileResponseBean {

    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String file;

        public String getFile() {
            return file;
        }
    }
}
