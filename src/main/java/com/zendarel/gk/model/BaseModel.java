/*
 * Base for server responses, holding a numeric status and msg text; isSuccess and isDisable each
 * compare status with one private constant, so any other code makes both false.
 */
package com.zendarel.gk.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public int status;
    public String msg;


    /**
     * 请求成功
     */
    private final int SUCCESS = 0;


    /**
     * 账号被冻结
     */
    private final int DISABLE = -100;


    /**
     * The int default 0 equals SUCCESS, so a status that was never set reads as success.
     */
    public boolean isSuccess() {
        return status == SUCCESS;

    }

    public boolean isDisable() {
        return status == DISABLE;
    }
}
