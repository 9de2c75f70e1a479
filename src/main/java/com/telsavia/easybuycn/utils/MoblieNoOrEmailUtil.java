/*
 * Checks an email string against one pattern after trimming it; null fails.
 */
package com.telsavia.easybuycn.utils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱格式校验
 */
public class MoblieNoOrEmailUtil {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}
