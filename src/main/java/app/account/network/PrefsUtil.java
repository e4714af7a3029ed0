/*
 * Reads and writes strings and flags in a SharedPreferences file private to the app; each call
 * opens the file by name, so a put and its later get must use the same file name.
 */
package app.account.network;

import android.content.Context;

/**
 * Values kept in a named SharedPreferences file. A missing string reads as "", a missing flag as
 * false.
 */
public class PrefsUtil {

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        // commit writes synchronously, so the value is on disk when the method returns; its
        // boolean result is dropped.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
