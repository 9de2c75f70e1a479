/*
 * Broadcast receiver that, for any broadcast it receives, creates a WeChat API handle for the
 * app's WeChat id and registers that id with WeChat.
 */
package com.telsavia.easybuycn.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsavia.easybuycn.AppContext;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // A new handle is made on each broadcast and is not kept after onReceive returns.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, AppContext.WX_APP_ID);

        api.registerApp(AppContext.WX_APP_ID);
    }
}
