/*
 * Forwards analytics messages to Android's log at info level, under the caller's tag.
 */
package com.nordetra.analytics;

import android.util.Log;

public final class NordetraLog {

    private NordetraLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
