package com.zendarel.gk.widget.LinkedViewPager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager that can drive a second pager: while this one is scrolled, the follower is
 * scrolled to the same position, and it settles on the same page.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    private android.support.v4.view.ViewPager followViewPager;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFollowViewPager(android.support.v4.view.ViewPager followViewPager) {
        this.followViewPager = followViewPager;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        android.support.v4.view.ViewPager follow = followViewPager;
        if (follow == null || follow.getAdapter() == null) {
            return;
        }
        if (offset == 0) {
            // settled: the follower moves to the same page, which also lays out its neighbours
            if (follow.getCurrentItem() != position) {
                follow.setCurrentItem(position, false);
            }
        }
        int pageWidth = follow.getWidth() - follow.getPaddingLeft() - follow.getPaddingRight()
                + follow.getPageMargin();
        follow.scrollTo((int) ((position + offset) * pageWidth), follow.getScrollY());
    }
}
