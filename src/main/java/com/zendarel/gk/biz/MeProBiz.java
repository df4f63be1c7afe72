/*
 * Sends the user's project-list request as a GET, using a new AsyncHttpClient for each call.
 */
package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.net.NetRequestHelper;

/**
 * 我的项目列表
 */
public class MeProBiz {

	public void myProjectGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The url first goes through NetRequestHelper.toServer; the reply reaches handler later
		// rather than being returned.
		client.get(context, NetRequestHelper.toServer(url), params, handler);
	}
}
