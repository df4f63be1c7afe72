// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): a 2xx answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
