/*
 * Callback that MessageTranslated.WMessageChanged invokes when a listener is registered.
 */
package com.zendarel.gk.utils;

public interface OnOtherWorksChangedListener {
	void workChenged();

}
