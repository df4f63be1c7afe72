// Stand-in for the Umeng social SDK (not served by any registry): its log helper, writing to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
