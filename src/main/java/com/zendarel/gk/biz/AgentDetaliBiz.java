/*
 * Sends one GET request to a server-relative URL and hands the response to the caller's handler.
 */
package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.net.NetRequestHelper;

public class AgentDetaliBiz {
    public void AgentGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler AgentActivityHandler) {
        // A new client per call means no later call on this class can cancel the request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, NetRequestHelper.toServer(url), params, AgentActivityHandler);
    }
}
