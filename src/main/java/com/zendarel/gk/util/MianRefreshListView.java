package com.zendarel.gk.util;

import android.content.Context;
import android.util.AttributeSet;

import com.zendarel.gk.widget.xlistview.XListView;

/**
 * The older version's pull-to-refresh list: XListView with its load-more footer shown, driven
 * through OnRefreshListener. The owner closes each round with hideHeaderView / hideFooterView.
 */
public class MianRefreshListView extends XListView {

    public MianRefreshListView(Context context) {
        super(context);
        showFooter(true);
    }

    public MianRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showFooter(true);
    }

    public MianRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showFooter(true);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setCallback(listener == null ? null : new Callback() {
            @Override
            public void onHeaderTriggerd() {
                listener.onDownPullRefresh();
            }

            @Override
            public void onFooterTriggerd() {
                listener.onLoadingMore();
            }
        });
    }

    /** Ends a pull-down refresh and hides the header. */
    public void hideHeaderView() {
        headerFinished(true);
    }

    /** Ends a load-more round. */
    public void hideFooterView() {
        footerFinished();
    }
}
