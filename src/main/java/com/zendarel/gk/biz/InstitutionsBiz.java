/*
 * Sends GET requests through one client held per instance and can cancel those requests by
 * context.
 */
package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.net.NetRequestHelper;

public class InstitutionsBiz {
   /**
    * Shared between both methods, which is what lets the cancel call reach earlier requests.
    */
   AsyncHttpClient client = new AsyncHttpClient();
   public void AgentactivityGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler AgentHandler){
       client.get(context, NetRequestHelper.toServer(url), params, AgentHandler);
   }

    /**
     * The flag is passed on as whether requests already running may be interrupted.
     */
    public void AgentactivityCancel(Context context,boolean isware){
        client.cancelRequests(context,isware);
    }
}
