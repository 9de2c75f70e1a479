/*
 * Wipes the app's local data in place: the contents of the internal cache, of the external cache
 * when storage is mounted, and of the files dir, then every database, then each preferences file
 * found on disk through SharedPrefUtils.clearPref. The top-level directories themselves stay; only
 * their contents are deleted.
 */
package com.telsavia.easybuycn.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 清除应用数据：缓存、文件、数据库和所有 SharedPreferences
 */
public class DataClearUtils {

    public static void clearAllData(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
        deleteChildren(context.getFilesDir());
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        clearSharedPreferences(context);
    }

    private static void clearSharedPreferences(Context context) {
        File dataDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getDataDir() : new File(context.getApplicationInfo().dataDir);
        // list() returns null when the shared_prefs directory is missing or cannot be read, and
        // then no preferences are cleared.
        String[] files = new File(dataDir, "shared_prefs").list();
        if (files == null) {
            return;
        }
        for (String file : files) {
            if (file.endsWith(".xml")) {
                // Removes the extension to get the preference name: "user.xml" becomes "user".
                String name = file.substring(0, file.length() - ".xml".length());
                SharedPrefUtils.clearPref(name);
            }
        }
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are deleted first because File.delete fails on a non-empty directory. A
                // failed delete is ignored, and the loop continues.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
