package com.zendarel.gk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window, adjustResize does not shrink the layout when the soft keyboard opens
 * (Android issue 5497). This watches the visible part of the window and sets the height of the
 * activity's content view to it while the keyboard is up, and back to full height after.
 */
public class AndroidBug5497Workaround {

    /** Call after setContentView. */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final FrameLayout mContent;
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        mContent = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = mContent.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            int keyboardHeight = fullHeight - usableHeightNow;
            // More than a quarter of the screen hidden means the keyboard is showing.
            if (keyboardHeight > fullHeight / 4) {
                // From the top of the content frame down to the top of the keyboard.
                int[] location = new int[2];
                mContent.getLocationOnScreen(location);
                frameLayoutParams.height = usableHeightNow - location[1];
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /** Bottom edge, on screen, of the part of the window the keyboard leaves visible. */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
