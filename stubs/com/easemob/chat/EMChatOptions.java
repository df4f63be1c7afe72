// Stand-in for the Easemob chat SDK (not served by any registry): notification settings, kept as set.
package com.easemob.chat;

public class EMChatOptions {

    private boolean showNotificationInBackground;
    private boolean notifyBySoundAndVibrate = true;
    private OnMessageNotifyListener notifyTextListener;
    private OnNotificationClickListener notificationClickListener;

    EMChatOptions() {
    }

    /**
     * Only stored here: no notification is shown, unlike the Easemob SDK.
     */
    public void setShowNotificationInBackgroud(boolean show) {
        this.showNotificationInBackground = show;
    }

    public void setNotifyBySoundAndVibrate(boolean notify) {
        this.notifyBySoundAndVibrate = notify;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        this.notifyTextListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.notificationClickListener = listener;
    }
}
