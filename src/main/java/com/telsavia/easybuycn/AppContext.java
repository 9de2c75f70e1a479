package com.telsavia.easybuycn;

import android.Manifest;

/**
 * 应用全局常量
 */
public class AppContext {

    //运行时需要申请的权限
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
}
