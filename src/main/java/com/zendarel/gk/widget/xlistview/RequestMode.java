package com.zendarel.gk.widget.xlistview;

/**
 * Why a list page is requested: a refresh from the first page, or the next page.
 */
public enum RequestMode {
    REFRESH_MODE,
    LOAD_MORE_MODE
}
