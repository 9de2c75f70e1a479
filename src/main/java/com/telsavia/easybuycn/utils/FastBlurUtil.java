/*
 * Holds one public static mutable field, maxRadius, set to 2048.
 */
package com.telsavia.easybuycn.utils;

public class FastBlurUtil {
    public static int maxRadius = 1024 * 2;
}
