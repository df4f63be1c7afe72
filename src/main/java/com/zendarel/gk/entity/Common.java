package com.zendarel.gk.entity;

import java.io.Serializable;

/**
 * Plain reply read by GsonParser: status 0 means success; data is the server's text or new id.
 */
public class Common implements Serializable {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
