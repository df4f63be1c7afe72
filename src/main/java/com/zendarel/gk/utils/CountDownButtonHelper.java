package com.zendarel.gk.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get SMS code" button: start() disables the button and shows the text plus the
 * seconds left (e.g. "已发送  59s"); at the end the button is enabled again and the listener runs.
 */
public class CountDownButtonHelper {

    private final Button button;
    private final String defaultString;
    private final CountDownTimer timer;
    private OnFinishListener listener;

    /**
     * @param max      length of the countdown, in seconds
     * @param interval seconds between updates of the text
     */
    public CountDownButtonHelper(Button button, String defaultString, int max, int interval) {
        this.button = button;
        this.defaultString = defaultString;
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownButtonHelper.this.button.setText(
                        CountDownButtonHelper.this.defaultString + (millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                CountDownButtonHelper.this.button.setEnabled(true);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    /** Cancels the countdown without calling the listener. */
    public void stop() {
        timer.cancel();
    }

    public interface OnFinishListener {
        void finish();
    }
}
