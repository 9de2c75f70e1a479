/*
 * Starts activities by class, either plainly or with a data URI. Before launching, startActivity
 * installs a Logger adapter once, tracked through a static field on App, and logs the target class
 * name.
 */
package com.telsavia.easybuycn.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.telsavia.easybuycn.App;

public class StartActivityUtil {
    /**
     * Holds the last intent built by startActivity; startActivityWithData uses a local variable
     * instead.
     */
    private static Intent intent;


    public static void startActivity(Context context, Class c) {
        intent = new Intent(context, c);
        initLogger();
        Logger.d("startActivity" + c.getName());
        context.startActivity(intent);
    }

    public static void startActivityWithData(Context context, Class c, Uri uri) {
        Intent intent = new Intent(context, c);
        intent.setData(uri);
        context.startActivity(intent);
    }


    private static FormatStrategy createFormatStrategy(){
        return PrettyFormatStrategy.newBuilder()
                .tag("locky part")
                .build();
    }

    private static void initLogger() {
        // The null check on App.logAdapter keeps the adapter from being added more than once,
        // which would print each log line twice.
        if (App.logAdapter == null) {
            App.logAdapter = new AndroidLogAdapter(createFormatStrategy());
            Logger.addLogAdapter(App.logAdapter);
        }
    }
}
