/*
 * Reads and writes preference values. Strings are encrypted with AES before storage and decrypted
 * after reading, with the device id as the key. Each call opens the named preference file in
 * private mode, by default the one named by defaultPrefName. All write methods except removeInt
 * commit synchronously.
 */
package com.telsavia.easybuycn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsavia.easybuycn.App;

public class SharedPrefUtils {
    public static String defaultPrefName = "pre";
    /**
     * Read once when the class is first used. As the AES key it must be 16 characters, and stored
     * strings read back only under the same device id.
     */
    private static String encryptKey = DeviceUtils.getDeviceId();

    public static void putEncryptedString(String name, String val) {
        putEncryptedStringIn(name, val, defaultPrefName);
    }


    public static void putEncryptedStringIn(String name, String val, String prefName) {

        try {
            // The stored text is the Base64 ciphertext, which getEncryptedStringFrom decrypts with
            // the same key.
            val = AES.encrypt(val, encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences sp = App.getInstance().getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(name, val);
        // commit blocks until the file is written, while removeInt uses apply instead.
        editor.commit();
    }

    public static void putInt(String name, int i) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(defaultPrefName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(name, i);
        editor.commit();
    }

    public static String getEncryptedString(String name) {
        return getEncryptedStringFrom(name, defaultPrefName);
    }

    public static String getEncryptedStringFrom(String name, String from) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(from,
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string before decryption.
        String val = sp.getString(name, "");
        try {
            // AES.decrypt catches its own failures and returns null, so a value that fails to
            // decrypt comes back as null rather than as an exception.
            val = AES.decrypt(val, encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public static Integer getInt(String name) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                defaultPrefName, Context.MODE_PRIVATE);
        // A missing key reads as 0 and is boxed into an Integer, so the result is never null.
        return sp.getInt(name, 0);
    }

    public static void clearDefault() {
        clearPref(defaultPrefName);
    }

    public static void clearPref(String prefName) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Removes every key in the named file, including encrypted strings and ints.
        editor.clear();
        editor.commit();
    }

    /**
     * 清除
     *
     * @param name 要删除的键
     */
    public static void removeInt(String name) {
        // Removes the key from the default file, whatever its value type; apply writes in the
        // background.
        SharedPreferences sp = App.getInstance().getSharedPreferences(defaultPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(name);
        editor.apply();
    }
}
