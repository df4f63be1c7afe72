/*
 * Sends project type, draft and delete requests through one HTTP client per instance with a 20000
 * ms timeout. Every method resolves the relative URL through NetRequestHelper.toServer and passes
 * the response to the caller's handler.
 */
package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zendarel.gk.net.NetRequestHelper;

public class WorkBiz {
	
	private AsyncHttpClient client;
	
	public WorkBiz(){
		// The field has no initializer, so it is always null here; each WorkBiz therefore builds
		// its own client.
		if(client==null){
			client = new AsyncHttpClient();
			client.setTimeout(20000);
		}
	}
	
	/**
	 * Fetches project types with a GET.
	 */
	public void projectTypeGet(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		client.get(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}
	
	
	/**
	 * Saves a draft by POST.
	 */
	public void projectDraftPost(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		client.post(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}
	
	/**
	 * 作品删除
	 * @param context
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public void projectPublishDeletePost(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		// Deletion is a POST on the same client as the other requests.
		client.post(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}
	
	/**
	 * The POST variant of the project type request, with the same parameters as the GET.
	 */
	public void projectTypePost(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		client.post(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}

}
