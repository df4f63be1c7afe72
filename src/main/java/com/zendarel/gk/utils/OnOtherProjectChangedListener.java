/*
 * Callback that MessageTranslated.PMessageChanged invokes when a listener is registered.
 */
package com.zendarel.gk.utils;

public interface OnOtherProjectChangedListener {
	void projectChanged();
}
