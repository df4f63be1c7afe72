/*
 * Callback pair that MessageTranslated uses to deliver string and object messages.
 */
package com.zendarel.gk.util;

public interface OnMessageChangedListener {
    void stringMessageChanged(String message);

    void entityMessageChanged(Object message);
}
