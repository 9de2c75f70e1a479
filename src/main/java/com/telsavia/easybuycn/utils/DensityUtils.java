/*
 * Converts dp to pixels using the display density.
 */
package com.telsavia.easybuycn.utils;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5, which gives 5.
        return (int) (dp * density + 0.5f);
    }
}
