/*
 * Static helpers that show a Toast with the given text for Android's short or long display
 * duration.
 */
package com.zendarel.gk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 短时间提示
     */
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间提示
     */
    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
