/*
 * Builds each toast from the app's own toast layout, then shows it, so the public methods differ
 * only in the duration they pass to make. show cuts a toast short by cancelling it on the main
 * thread after the requested time.
 */
package com.zendarel.gk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendarel.gk.R;

/**
 * Toasts in the app's own look: a dark rounded box in the middle of the screen with an optional
 * icon (a drawable id, or 0 for none) above the message.
 */
public class ToastView {

    public static void showShort(Context context, int iconRes, String msg) {
        make(context, iconRes, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showShort except the toast uses the platform's long duration.
     */
    public static void showLong(Context context, int iconRes, String msg) {
        make(context, iconRes, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int iconRes, String msg) {
        make(context, iconRes, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCommentToast(Context context, int iconRes, String msg) {
        make(context, iconRes, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the toast for about durationMillis (at most a long toast's time). */
    public static void show(Context context, int iconRes, String msg, int durationMillis) {
        // The platform length only caps the display time. For example, 1500 gives LENGTH_SHORT and
        // 3000 gives LENGTH_LONG, and either way the cancel below ends it at that many
        // milliseconds.
        final Toast toast = make(context, iconRes, msg,
                durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        // The main looper is used so the cancel runs on the UI thread, whichever thread called
        // show.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMillis);
    }

    private static Toast make(Context context, int iconRes, String msg, int length) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_toast_view, null);
        ImageView icon = (ImageView) view.findViewById(R.id.widget_toast_icon);
        // The icon is made visible only for a non-zero id; with 0 it keeps the visibility the
        // layout gives it.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.widget_toast_text)).setText(msg);
        // The view is inflated with the caller's context, but the Toast itself is built on the
        // application context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(length);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
