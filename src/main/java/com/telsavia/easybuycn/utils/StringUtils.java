/*
 * Static string helpers that share only one precompiled pattern: UTF-8 URL decoding that falls
 * back to its input, fixed-decimal number formatting with a dot as decimal point, an A–Z or "#"
 * group letter for names, and a loose URL check.
 */
package com.telsavia.easybuycn.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class StringUtils {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "^(https?://)?([\\w-]+\\.)+[a-zA-Z]{2,}(:\\d+)?([/?#]\\S*)?$");

    /**
     * URL 解码（UTF-8）
     */
    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as "%zz" returns the input unchanged.
            return url;
        }
    }

    /**
     * 保留三位小数
     */
    public static String formatFloat(String value) {
        return String.format(Locale.US, "%.3f", Float.parseFloat(value));
    }

    /**
     * 金额保留两位小数，不是数字时返回 "0"
     */
    public static String formatMoney(String money) {
        if (money == null) {
            return "0";
        }
        try {
            // Any character other than a digit, a dot or a minus is stripped first, so "¥1,234.5"
            // becomes "1234.50"; an empty or twice-dotted remainder gives "0".
            float value = Float.parseFloat(money.replaceAll("[^0-9.\\-]", ""));
            return String.format(Locale.US, "%.2f", value);
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * 获取分组字母：首字母为英文字母时返回大写字母，否则返回 "#"
     */
    public static String getSortLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(name.trim().charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }

    /**
     * 是否是网址，可以不带 http:// 前缀
     */
    public static boolean isUrl(String text) {
        return text != null && URL_PATTERN.matcher(text.trim()).matches();
    }
}
