/*
 * Lazily creates one process-wide wrapper over the private "nordetra_analytics" preferences file
 * and stores string values in it.
 */
package com.nordetra.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    private static PreferenceStore instance = null;

    public SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("nordetra_analytics", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to a caller's
            // activity.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so this returns
        // without waiting for the disk.
        preferences.edit().putString(key, value).apply();
    }
}
