package com.zendarel.gk.pulltorefresh.pulltorefresh;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown behind one row of a PullToRefreshSwipeMenuListView, for the row's view type.
 */
public class SwipeMenu {

    private final Context context;
    private final int viewType;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    SwipeMenu(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public Context getContext() {
        return context;
    }

    /** The adapter's getItemViewType for the row. */
    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
