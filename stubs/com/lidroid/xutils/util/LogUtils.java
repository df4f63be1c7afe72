// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): logs tagged with the calling class, method and line.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void i(String content) {
        Log.i(generateTag(new Throwable().getStackTrace()[1]), content);
    }

    private static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}
