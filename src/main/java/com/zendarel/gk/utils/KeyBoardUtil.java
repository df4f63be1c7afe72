package com.zendarel.gk.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Built from an activity's dispatchTouchEvent: a touch that goes down outside the focused
 * EditText hides the soft keyboard. The event itself is left alone.
 */
public class KeyBoardUtil {

    public KeyBoardUtil(MotionEvent ev, InputMethodManager im, View v) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && im != null && v instanceof EditText
                && isOutside(v, ev)) {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private static boolean isOutside(View v, MotionEvent ev) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return ev.getX() < left || ev.getX() > left + v.getWidth()
                || ev.getY() < top || ev.getY() > top + v.getHeight();
    }
}
