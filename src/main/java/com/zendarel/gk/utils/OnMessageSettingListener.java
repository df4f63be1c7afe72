/*
 * Callback that MessageTranslated.SEChenged invokes when a listener is registered.
 */
package com.zendarel.gk.utils;

public interface OnMessageSettingListener {
	void settingChanged();
}
