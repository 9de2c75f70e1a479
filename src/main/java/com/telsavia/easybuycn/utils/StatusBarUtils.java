/*
 * Colors the status and navigation bars and switches the status bar icons between light and dark.
 * Each color setter calls setupWindow and then sets the color, and both steps run only on Lollipop
 * and newer; the icon flag applies only on Marshmallow and newer. Older devices keep their default
 * bars.
 */
package com.telsavia.easybuycn.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏颜色设置
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色，状态栏图标为浅色
     *
     * @param colorRes 颜色资源id
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        setColor(activity, ContextCompat.getColor(activity, colorRes));
        // Passing false clears the light flag, so the icons are drawn light over the chosen color.
        setLightStatusBar(activity.getWindow(), false);
    }

    /**
     * 设置浅色状态栏，状态栏图标为深色（Android 6.0 以上）
     *
     * @param colorRes 颜色资源id
     */
    public static void setLightStatusBarColor(Activity activity, @ColorRes int colorRes) {
        setColor(activity, ContextCompat.getColor(activity, colorRes));
        // Passing true sets the light flag, so the icons are drawn dark.
        setLightStatusBar(activity.getWindow(), true);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色值
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setupWindow runs first because the window paints the status bar color only when it
            // draws the bar background itself and translucent status is cleared.
            setupWindow(window);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置导航栏颜色
     *
     * @param color 颜色值
     */
    public static void setWindowColor(Window window, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setupWindow runs first, so the window draws the bar background before the navigation
            // bar color is set.
            setupWindow(window);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * 由窗口绘制系统栏背景，取消半透明状态栏
     */
    public static void setupWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags so the other system UI bits are kept; only the light status
            // bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit with a mask leaves every other flag as it was.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
