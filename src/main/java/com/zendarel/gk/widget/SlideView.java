package com.zendarel.gk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zendarel.gk.R;

/**
 * A list row that slides left to show its buttons (R.id.tvClick1, and R.id.tvClick2 inside
 * R.id.work_people_layout). The row's own view is put in with setContentView. The list that holds
 * it (XListView) hands its touch events on to onRequireTouchEvent.
 */
public class SlideView extends LinearLayout {

    /** Closed (also reported for a plain tap). */
    public static final int SLIDE_STATUS_OFF = 0;
    /** A touch has started on the row. */
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    /** Fully open. */
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private LinearLayout viewContent;
    private View holder;
    private Scroller scroller;
    private OnSlideListener onSlideListener;
    private int holderWidth;
    private int lastX;
    private int lastY;

    public SlideView(Context context) {
        super(context);
        init(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        inflate(context, R.layout.widget_slide_view, this);
        viewContent = (LinearLayout) findViewById(R.id.slide_view_content);
        holder = findViewById(R.id.slide_view_holder);
        holderWidth = holder.getLayoutParams().width;
    }

    public void setContentView(View view) {
        viewContent.removeAllViews();
        viewContent.addView(view);
    }

    /** Width in pixels of the button area, which is also how far the row slides. */
    public void setHolderWidth(int width) {
        holderWidth = width;
        ViewGroup.LayoutParams lp = holder.getLayoutParams();
        lp.width = width;
        holder.setLayoutParams(lp);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /** Slides the row closed. */
    public void shrink() {
        scroller.forceFinished(true);
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * Follows a touch gesture on this row: horizontal moves slide it, and on release it settles
     * open (past half the holder width) or closed, and reports the status.
     */
    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // mostly vertical moves belong to the list
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
                    break;
                }
                if (deltaX != 0) {
                    int newScrollX = Math.max(0, Math.min(holderWidth, scrollX - deltaX));
                    scrollTo(newScrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = scrollX > holderWidth / 2 ? holderWidth : 0;
                smoothScrollTo(target);
                // a cancelled gesture is no tap, so only an opening is reported
                if (onSlideListener != null
                        && (event.getAction() == MotionEvent.ACTION_UP || target != 0)) {
                    onSlideListener.onSlide(this, target == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                }
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
