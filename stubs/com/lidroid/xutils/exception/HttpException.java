// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): the failure handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    /** An HTTP status other than 2xx: the code is the status, the message its reason phrase. */
    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** A failure without an HTTP status (refused connection, time-out, ...): the code is 0. */
    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
