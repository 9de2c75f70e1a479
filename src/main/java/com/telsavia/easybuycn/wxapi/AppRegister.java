package com.telsavia.easybuycn.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app id with the WeChat SDK whenever this receiver gets a broadcast. The intent
 * itself is not read.
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
