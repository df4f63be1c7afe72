package com.zendarel.gk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that registered themselves, so a screen can close the others.
 */
public class ActivityManagerTool {

    private static final ActivityManagerTool INSTANCE = new ActivityManagerTool();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityManagerTool() {
    }

    public static ActivityManagerTool getActivityManager() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** A destroyed activity leaves the list. */
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The registered activities; callers finish the ones they do not want. */
    public List<Activity> getActivities() {
        return activities;
    }

    /** Finishes every registered activity except keep; each leaves the list when destroyed. */
    public void finish(Activity keep) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }
}
