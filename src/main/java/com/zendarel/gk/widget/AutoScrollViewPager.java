package com.zendarel.gk.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page by itself every interval, going back to the first page
 * after the last. Auto scrolling pauses while the pager is touched.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 3000;

    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private boolean pausedByTouch;
    private FactorScroller scroller;
    private double scrollFactor = 1.0;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            sendScrollMessage(interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Puts in a scroller whose durations can be stretched by the scroll factor. */
    private void init(Context context) {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new FactorScroller(context, (Interpolator) interpolatorField.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // the pager keeps its own scroller and normal speed
            scroller = null;
        }
    }

    /** Starts scrolling, the first turn one interval from now. */
    public void startAutoScroll() {
        startAutoScroll((int) interval);
    }

    /** Starts scrolling, the first turn after delayTimeInMills. */
    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    /** Time between two turns, in milliseconds. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** How many times slower than a normal page change an automatic turn is animated. */
    public void setScrollFactgor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    private void sendScrollMessage(long delay) {
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, delay);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            setCurrentItem(0, false);
            return;
        }
        if (scroller != null) {
            scroller.factor = scrollFactor;
        }
        setCurrentItem(next, true);
        if (scroller != null) {
            scroller.factor = 1.0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            pausedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            sendScrollMessage(interval);
        }
    }

    private static class FactorScroller extends Scroller {
        double factor = 1.0;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator != null ? interpolator : new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
