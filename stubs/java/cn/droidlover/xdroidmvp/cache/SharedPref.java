// Stand-in for cn.droidlover.xdroidmvp's SharedPref (library not served): writes to one private
// SharedPreferences file.
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private static final String FILE_NAME = "x_shared_pref";
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives a new object on each call; the library returns one shared instance.
     */
    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
