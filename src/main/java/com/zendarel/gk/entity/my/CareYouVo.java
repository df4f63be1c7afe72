package com.zendarel.gk.entity.my;

import java.io.Serializable;

/**
 * Reply of addFollow, read by Gson: data is the server's message, "关注成功" on success.
 */
public class CareYouVo implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
