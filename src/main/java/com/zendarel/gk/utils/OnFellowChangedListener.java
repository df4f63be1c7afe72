/*
 * Callback that MessageTranslated.FFollowChanged invokes when a listener is registered.
 */
package com.zendarel.gk.utils;

public interface OnFellowChangedListener {
	void onFollowChanged();
}
