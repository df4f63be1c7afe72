/*
 * Callback that MessageTranslated.DelWMessageChanged invokes on its registered listener, if any.
 */
package com.zendarel.gk.utils;

public interface OnDeleteWorksChangeListener {
	void workDetailChange();

}
