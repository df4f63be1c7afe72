/*
 * Sends one GET request for the given relative URL and passes the result to the handler.
 */
package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.net.NetRequestHelper;

public class ArtistBiz {
    public void ArtistGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler ArtistHandler) {
        // A fresh client each call, so the library's default timeout applies.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, NetRequestHelper.toServer(url),params,ArtistHandler);
    }
}
