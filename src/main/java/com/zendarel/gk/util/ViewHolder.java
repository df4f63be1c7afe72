/*
 * Holds a row's delete Button; SwipeListUtil reads it from the row's tag to reveal it.
 */
package com.zendarel.gk.util;

import android.widget.Button;

public class ViewHolder {
    private Button delete;

    public Button getDelete() {
        return delete;
    }

    public void setDelete(Button delete) {
        this.delete = delete;
    }
}
