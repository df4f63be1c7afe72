/*
 * Callbacks for a pull-down refresh and for loading more items.
 */
package com.zendarel.gk.util;

public interface OnRefreshListener {
    public void onDownPullRefresh();

    public void onLoadingMore();
}
