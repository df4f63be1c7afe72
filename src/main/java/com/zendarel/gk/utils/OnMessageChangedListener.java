/*
 * MessageTranslated.EMessageChanged and SMessageChanged call these, without any null check.
 */
package com.zendarel.gk.utils;

public interface OnMessageChangedListener {
	void entityMessageChanged(Object obj);
	void stringMessageChanged(String str);
}
