package com.zendarel.gk.util;

import java.io.Serializable;

/**
 * Envelope of a server reply read by Gson with a TypeToken: data is the payload of type T.
 */
public class MyBaseVo<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }
}
