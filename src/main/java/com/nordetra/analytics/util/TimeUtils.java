package com.nordetra.analytics.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    public static String getSystemDateTime() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /** Parses a "yyyy-MM-dd HH:mm:ss" string; null if it is null or does not parse. */
    public static Date parseDate(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
