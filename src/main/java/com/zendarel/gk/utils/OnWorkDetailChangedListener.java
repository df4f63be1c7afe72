/*
 * Callback that MessageTranslated.DMessageChanged invokes when a listener is registered.
 */
package com.zendarel.gk.utils;

public interface OnWorkDetailChangedListener {
	void workDetailChange();

}
