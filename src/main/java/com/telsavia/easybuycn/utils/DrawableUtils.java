/*
 * Builds a state-list background that shows the app's primary color while pressed and the given
 * color otherwise, fading over 200 ms between the two.
 */
package com.telsavia.easybuycn.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;

import com.telsavia.easybuycn.App;
import com.telsavia.easybuycn.R;

public class DrawableUtils {
    /**
     * 产生按下时显示主题色的背景
     *
     * @param contentColor 常态背景色
     */
    public static StateListDrawable createPressedStateDrawable(@ColorInt int contentColor) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state must be added before the empty state set. A state list picks the first
        // entry that matches, and the empty set matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(App.getInstance(), R.color.colorPrimary));
        drawable.addState(new int[]{}, new ColorDrawable(contentColor));
        drawable.setEnterFadeDuration(200);
        drawable.setExitFadeDuration(200);
        return drawable;
    }
}
