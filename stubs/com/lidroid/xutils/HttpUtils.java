// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): sends HTTP requests on a small thread pool.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

    private int connectTimeout;
    private int readTimeout;
    private String responseTextCharset = "UTF-8";
    // Only 0 (no caching) is ever set, and no response cache is kept.
    private long currentHttpCacheExpiry;

    /** connTimeout (ms) is used both to connect and to read. */
    public HttpUtils(int connTimeout) {
        this.connectTimeout = connTimeout;
        this.readTimeout = connTimeout;
    }

    /** The time allowed to connect, in ms. */
    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    /** The charset answers are decoded with when they name none. */
    public HttpUtils configResponseTextCharset(String charSetName) {
        this.responseTextCharset = charSetName;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentHttpCacheExpiry = currRequestExpiry;
        return this;
    }

    /** Sends to url as given (params may be null); the callbacks run on the main thread. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, connectTimeout, readTimeout,
                responseTextCharset, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
