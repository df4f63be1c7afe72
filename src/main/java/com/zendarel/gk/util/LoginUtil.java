/*
 * Static checks on a phone number string: empty, digits only, and exact length.
 */
package com.zendarel.gk.util;

import android.text.TextUtils;

public class LoginUtil {

    public static boolean isEmpty(String phoneNumber) {
        return TextUtils.isEmpty(phoneNumber);
    }

    public static boolean isNumber(String phoneNumber) {
        // Only ASCII 0-9 pass; an empty string returns true, and null throws.
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (phoneNumber.charAt(i) < '0' || phoneNumber.charAt(i) > '9')
                return false;
        }
        return true;
    }

    public static boolean isRightLength(String phoneNumber) {
        return phoneNumber.length() == 11;
    }
}
