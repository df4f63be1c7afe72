package com.zendarel.gk.utils;

import android.content.Context;

import com.zendarel.gk.model.response.GetUserByIdResponse;

/**
 * The logged-in account as stored at login (LoginActivity / InstitutionActivity), and dp/px
 * conversion.
 */
public class AppUtils {

    /** Id of the logged-in user or institution, saved as "newId" at login; "" if none. */
    public static String getUserId(Context context) {
        return PreferenceUtils.getPrefString(context, "newId", "");
    }

    /** "personalLogin": 0 personal account (phone login), 1 institution; 0 when not stored. */
    public static int getUserType(Context context) {
        return PreferenceUtils.getPrefInt(context, "personalLogin", 0);
    }

    /** The stored "userinfo" object, or null before any login. */
    public static GetUserByIdResponse getUserInfo(Context context) {
        return PreferenceUtils.getPrefObject(context, "userinfo", GetUserByIdResponse.class);
    }

    public static void setUserInfo(Context context, GetUserByIdResponse userInfo) {
        PreferenceUtils.setPrefObject(context, "userinfo", userInfo);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
