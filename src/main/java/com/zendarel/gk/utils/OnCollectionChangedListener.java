/*
 * Single callback that MessageTranslated.CDChanged invokes, without checking for registration.
 */
package com.zendarel.gk.utils;

public interface OnCollectionChangedListener {
    void onCoCollectionChanged();
}
