package com.telsavia.easybuycn;

import android.Manifest;

/**
 * 应用全局常量
 */
public class AppContext {

    //微信开放平台 AppID
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    //运行时需要申请的权限
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
}
