/*
 * Eagerly created singleton that forwards an object or a string to one registered
 * OnMessageChangedListener, so one part of the app can push messages to whichever listener was set
 * last.
 */
package com.zendarel.gk.util;

public class MessageTranslated {
    private OnMessageChangedListener onMessageChangedListener;
    private static MessageTranslated messageTranslated = new MessageTranslated();

    private MessageTranslated() {

    }

    /**
     * 单例提供实例
     */
    public static MessageTranslated getInstance() {
        return messageTranslated;
    }

    public void setOnMessageChangedListener(
            OnMessageChangedListener onMessageChangedListener) {
        this.onMessageChangedListener = onMessageChangedListener;
    }

    public OnMessageChangedListener getOnMessageChangedListener() {
        return onMessageChangedListener;
    }

    /**
     * 传递实体对象
     */
    public void EMessageChanged(Object eMessage) {
        // Calls the listener synchronously on the caller's thread; with no listener set this
        // throws NullPointerException.
        onMessageChangedListener.entityMessageChanged(eMessage);
    }

    /**
     * 传递字符串对象
     */
    public void SMessageChanged(String sMessage) {
        onMessageChangedListener.stringMessageChanged(sMessage);
    }
}
