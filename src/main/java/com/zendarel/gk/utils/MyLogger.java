/*
 * Each getLogger call makes a new instance that holds only the tag. e passes messages to
 * android.util.Log at error level, and i and info pass them at info level.
 */
package com.zendarel.gk.utils;

import android.util.Log;

/**
 * Logger bound to one tag: MyLogger.getLogger("LoginActivity").e("...").
 */
public class MyLogger {

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    /** Same as i. */
    public void info(String msg) {
        Log.i(tag, msg);
    }
}
