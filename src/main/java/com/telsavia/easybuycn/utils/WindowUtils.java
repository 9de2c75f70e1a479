/*
 * Dims or restores the host activity's window by animating its alpha, and sets the status bar
 * color on Lollipop and later. animateWindowAlpha casts its context to Activity, so callers must
 * pass one. CenterDialog and CustomPopWindow call it with true when they show and with false when
 * they dismiss.
 */
package com.telsavia.easybuycn.utils;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.telsavia.easybuycn.R;

/**
 * 全局涉及到window的方法
 */

public class WindowUtils {
    /**
     * 背景变成半透明or恢复不透明
     */
    public static void animateWindowAlpha(Context context, boolean isTrans) {
        // The cast throws ClassCastException for any context that is not an Activity, such as the
        // application context.
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator valueAnimator = null;
        // true fades from fully opaque to half alpha over 300 ms, and false runs the reverse, from
        // 0.5 back to 1.
        if (isTrans) {
            valueAnimator = ValueAnimator.ofFloat(1f, 0.5f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        }
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes into the same LayoutParams object and reapplies it, because
                // changing lp alone does not update the window.
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置状态栏样式
     */
    public static void setStatusBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.blue_dark_bg));
        }
    }
}
