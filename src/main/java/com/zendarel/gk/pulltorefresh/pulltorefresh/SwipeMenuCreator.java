package com.zendarel.gk.pulltorefresh.pulltorefresh;

/**
 * Fills the swipe menu of a row; called once per row view built, with the row's view type set.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
