/*
 * Holds a reply's message, status and rows; only the rows can be read back.
 */
package com.zendarel.gk.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the dynamic list (MainFoundParser.paserDynamicData): status, message and the rows.
 */
public class DynamicEntity implements Serializable {
    private String msg;
    private int status;
    private List<Rows> rows;

    public DynamicEntity() {
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null until setRows has been called.
     */
    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }
}
