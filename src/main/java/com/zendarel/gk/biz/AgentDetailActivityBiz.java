/*
 * Sends GET requests through one shared client and lets the caller cancel them by context.
 */
package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.net.NetRequestHelper;

public class AgentDetailActivityBiz {
    /**
     * Held per instance so AgentactivityCancel reaches requests started by AgentactivityGet on
     * this same object.
     */
    AsyncHttpClient client = new AsyncHttpClient();

    public void AgentactivityGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler AgentHandler) {
        client.get(context, NetRequestHelper.toServer(url),params,AgentHandler);
    }

    public void AgentactivityCancel(Context context,boolean isware){
        // Cancels the requests tied to this context; the flag is passed on as whether running
        // requests may be interrupted.
        client.cancelRequests(context, isware);
    }
}
