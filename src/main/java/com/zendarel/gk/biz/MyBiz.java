package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.net.NetRequestHelper;

/**
 * 我的（个人/机构资料、关注、收藏、项目等）请求
 */
public class MyBiz {

	// Reads, and also follow/collection toggles whose callers chose this method, go as a GET.
	public void myProjectGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(context, NetRequestHelper.toServer(url), params, handler);
	}

	// Profile updates, password reset and feedback go as a POST.
	public void myProjectPost(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, NetRequestHelper.toServer(url), params, handler);
	}
}
