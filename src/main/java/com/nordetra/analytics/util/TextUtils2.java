/*
 * Null-safe emptiness test for strings.
 */
package com.nordetra.analytics.util;

public final class TextUtils2 {

    private TextUtils2() {
    }

    public static boolean isNotEmpty(String s) {
        // Whitespace counts as content: " " gives true.
        return s != null && s.length() > 0;
    }
}
