/*
 * Derives a 16-character device id from ANDROID_ID, normally through its MD5 digest.
 */
package com.telsavia.easybuycn.utils;

import android.provider.Settings;

import com.telsavia.easybuycn.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备标识：由 ANDROID_ID 计算出的 16 位字符串，同一设备上保持不变
     */
    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(App.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            // A null ANDROID_ID is hashed as an empty string, so the method still returns 16
            // characters.
            androidId = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte non-negative, so %02x prints exactly two hex
                // digits and the full string is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            // Keeps the middle 16 hex digits, characters 8 to 23 of the 32.
            return hex.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the raw id is padded with zeros and cut to 16 characters.
            return (androidId + "0000000000000000").substring(0, 16);
        }
    }
}
