/*
 * Every method goes through prefs, so all keys share one file and one namespace. A key must always
 * be read with the type it was written with. For example, reading "newId" with getPrefInt after
 * setPrefString stored it fails with a ClassCastException.
 */
package com.zendarel.gk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings, all in the default SharedPreferences file. Objects are
 * stored as JSON text.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a set already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The object stored under key, or null when absent or unreadable. */
    public static <T> T getPrefObject(Context context, String key, Class<T> classOfT) {
        return JsonUtil.fromJson(prefs(context).getString(key, null), classOfT);
    }

    public static void setPrefObject(Context context, String key, Object value) {
        // The value is saved as JSON text; read it back with getPrefObject and the class it was
        // written from.
        prefs(context).edit().putString(key, JsonUtil.toJson(value)).apply();
    }
}
