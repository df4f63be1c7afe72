/*
 * MessageTranslated's FMessageChanged(int) calls fanseChanged; FMessageChanged() calls refresh.
 */
package com.zendarel.gk.utils;

public interface OnFansChangedListener {
	void fanseChanged(int currentPage);
	void refresh();

}
