/*
 * Receives the start, the success body or the failure code for each request. Its type parameter is
 * named String, which hides java.lang.String inside the interface.
 */
package com.zendarel.gk.net;

public interface ResponseCallBack<String> {

	public void onSuccess(int requestCode, String t);

	public void onFailure(int requestCode, int errorCode);

	public void onStart(int requestCode);
}
