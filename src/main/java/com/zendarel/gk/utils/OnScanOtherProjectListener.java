/*
 * Callback that MessageTranslated.SDChanged invokes when a listener is registered.
 */
package com.zendarel.gk.utils;

public interface OnScanOtherProjectListener {

    void scanProjectChanged();
}
