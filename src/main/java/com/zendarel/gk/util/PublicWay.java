/*
 * Global mutable state: a static list of Activity instances and an int, num, initially 9.
 */
package com.zendarel.gk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static List<Activity> activityList = new ArrayList<Activity>();

    public static int num = 9;
}
