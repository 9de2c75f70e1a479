/*
 * Receives progress and total as longs, plus a flag marking completion.
 */
package com.telsavia.easybuycn.mvp.baseModel;

import com.telsavia.easybuycn.KeepNotProguard;

/**
 * 文件上传过程监听
 */
@KeepNotProguard
public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);
}
