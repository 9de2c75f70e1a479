/*
 * Application subclass that sets up process-wide services when the process starts. In order, it
 * writes the serif typeface back through reflection, publishes itself as a static singleton,
 * registers a Logger adapter that prints only for debuggable builds, starts the X5 web core
 * through QbSdk with a result callback, and initialises swipe-back handling. getInstance and
 * serifTypeface hold values only after onCreate has run.
 */
package com.telsavia.easybuycn;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Field;

public class App extends MultiDexApplication {


    /**
     * Static and guarded in onCreate, so Logger gets this adapter at most once per process; a
     * second adapter would print each line twice.
     */
    public static AndroidLogAdapter logAdapter;

    private static App instance;

    /**
     * Holds the typeface that overrideSerifTypeface writes into Typeface.SERIF; null until
     * onCreate runs.
     */
    public static Typeface serifTypeface;


    @Override
    public void onCreate() {
        super.onCreate();

        //通过反射重设SERIF字体
        overrideSerifTypeface();

        instance = this;
        if (logAdapter == null) {

            logAdapter = new AndroidLogAdapter(createFormatStrategy()) {

                @Override
                public boolean isLoggable(int priority, String tag) {
                    // Evaluated on every log call, so all Logger output in this process, including
                    // the X5 messages below, appears only in debuggable builds.
                    return isDebuggable(App.this.getBaseContext());
                }
            };
            Logger.addLogAdapter(logAdapter);
        }


        // 初始化X5内核 加载解析
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                // 若X5加载成功返回true ，若失败返回false
                Logger.d(" onViewInitFinished is " + x5Loaded);
            }

            @Override
            public void onCoreInitFinished() {

            }

        };

        // An exception from X5 setup is printed and logged, and startup then goes on to the
        // swipe-back step.
        try {
            QbSdk.initX5Environment(this, cb);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("x5内核启动失败");
        }




        //侧滑返回
        BGASwipeBackHelper.init(this, null);

    }

    /**
     * 判断应用是否为可调试（debuggable）包
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Masks flags with FLAG_DEBUGGABLE: a debuggable build has that bit set, so the AND is
            // non-zero and true is returned. A release build gives 0 and false, and a null context
            // throws inside the try, which also ends as false.
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;

    }

    private void overrideSerifTypeface() {

        //创建SERIF ：宋体样式
        serifTypeface = Typeface.SERIF ;


        // A missing field or refused access is printed and ignored, leaving Typeface.SERIF
        // unchanged.
        try {
            final java.lang.reflect.Field staticField = Typeface.class
                    .getDeclaredField("SERIF");
            staticField.setAccessible(true);
            staticField.set(null, serifTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    private FormatStrategy createFormatStrategy() {
        // Every line printed through the adapter carries this fixed tag.
        return PrettyFormatStrategy.newBuilder().tag("Remy Log").build();
    }

    /**
     * Returns null if called before onCreate has assigned the instance.
     */
    public static App getInstance() {

        return instance;
    }
}
