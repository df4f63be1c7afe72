package com.zendarel.gk.pulltorefresh.pulltorefresh;

import android.content.Context;

/**
 * Keeps the text of the last refresh time in SharedPreferences, shared by every list that uses it.
 */
public class RefreshTime {

    private static final String PREFS = "refresh_time";
    private static final String KEY = "refresh_time";

    public static String getRefreshTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public static void setRefreshTime(Context context, String time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).commit();
    }
}
