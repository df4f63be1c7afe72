package com.zendarel.gk.widget.pullableview;

/**
 * A PullToRefreshLayout listener that ends each refresh and load-more at once. Users override
 * the callback they serve and call refreshFinish / loadmoreFinish when their work is done.
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }
}
