// Stand-in for the Umeng analytics SDK (not served by any registry): usage statistics. Nothing is sent anywhere;
// the signed-in account and the screen in front are only kept here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String profileId;
    private static String resumedScreen;

    public static void onResume(Context context) {
        resumedScreen = context.getClass().getName();
    }

    public static void onPause(Context context) {
        resumedScreen = null;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
