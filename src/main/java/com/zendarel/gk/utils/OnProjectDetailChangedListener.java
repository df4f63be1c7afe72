/*
 * Callback that MessageTranslated.PDChanged invokes when a listener is registered.
 */
package com.zendarel.gk.utils;

public interface OnProjectDetailChangedListener {
	void projectDetailChange();
}
