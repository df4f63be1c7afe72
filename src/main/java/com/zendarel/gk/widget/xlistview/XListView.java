/*
 * A ListView whose header, pulled down at the top of the list, asks for a refresh, and whose
 * footer, tapped or reached by scrolling, asks for the next page. Downward moves grow the header's
 * layout height by the drag divided by OFFSET_RADIO. A release past the content height sets
 * refreshing and calls Callback.onHeaderTriggerd, and a Scroller then animates the height back
 * through computeScroll. Load-more goes through startLoadMore, which calls onFooterTriggerd. The
 * refreshing and loadingMore flags keep the two rounds apart until the owner calls headerFinished
 * or footerFinished. The view is its own scroll listener and forwards events to the listener a
 * caller sets, and it hands every touch of a gesture to the SlideView row under the finger.
 */
package com.zendarel.gk.widget.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.widget.SlideView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView that refreshes when its header is pulled down and loads the next page when it is
 * scrolled to its end or its footer is tapped. The owner answers through Callback and ends each
 * round with headerFinished / footerFinished. Touches on a SlideView row are handed on to it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Each method is called once per round: the guarding flag is set before the call and stays set
     * until headerFinished or footerFinished, so further pulls or scrolls are ignored until then.
     */
    public interface Callback {
        /** The header was pulled past its height and released: refresh. */
        void onHeaderTriggerd();

        /** The end of the list was reached or the footer tapped: load the next page. */
        void onFooterTriggerd();
    }

    /**
     * Header looks, applied only through setHeaderState: normal shows a down arrow, ready an up
     * arrow once the header is taller than its content, and refreshing hides the arrow and shows
     * the progress bar.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * Finger travel is divided by this, so a 90-pixel downward move grows the header by 50 pixels.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;

    private Callback callback;
    private OnScrollListener userScrollListener;
    private Scroller scroller;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is under way, and the next event then
     * takes its own Y so its first delta is 0.
     */
    protected float lastY = -1;
    /**
     * Last state passed to onScrollStateChanged; onScroll starts a load only while this is not
     * idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Row under the finger at ACTION_DOWN if it is a SlideView, else null; kept for the whole
     * gesture.
     */
    private SlideView focusedSlideView;

    private LinearLayout headerView;
    /**
     * Threshold for a release to count as a refresh, and the height the header keeps while
     * refreshing.
     */
    private int headerContentHeight;
    private TextView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    private boolean headerEnabled = true;
    /**
     * Set by a triggering release and cleared by headerFinished or showHeader(false); while set,
     * load-more is refused and the header returns to content height instead of 0.
     */
    protected boolean refreshing;

    private View footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;
    private boolean footerEnabled;
    /**
     * While set, dragging the header and starting a refresh are both refused.
     */
    private boolean loadingMore;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        // The overridden setOnScrollListener only stores the caller's listener, so super is called
        // to keep this view registered; otherwise onScroll could never start a load.
        super.setOnScrollListener(this);

        headerView = (LinearLayout) inflate(context, R.layout.xlistview_header, null);
        // The header starts at height 0, so it stays invisible until it is dragged.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerContentHeight = headerView.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        headerArrow = (TextView) headerView.findViewById(R.id.xlistview_header_arrow);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // Added as not selectable, so the header cannot be clicked as a list item; the footer
        // below is added the same way.
        addHeaderView(headerView, null, false);

        View footerView = inflate(context, R.layout.xlistview_footer, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Only the inner content is hidden; the footer view stays in the list, so
        // getFooterViewsCount still counts it.
        footerContent.setVisibility(GONE);
        addFooterView(footerView, null, false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Turns pull-to-refresh on or off (on by default). */
    public void showHeader(boolean show) {
        // Turning the header off also drops any refresh under way and collapses it at once,
        // without animation.
        headerEnabled = show;
        if (!show) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderHeight(0);
        }
    }

    /** Shows or hides the load-more footer (hidden by default); load-more runs only while shown. */
    public void showFooter(boolean show) {
        footerEnabled = show;
        footerContent.setVisibility(show ? VISIBLE : GONE);
        // Ends a load under way, so loadingMore cannot stay set while the footer is hidden.
        if (!show) {
            footerFinished();
        }
    }

    /** Ends a refresh and hides the header; a successful one also updates the last-refresh time. */
    public void headerFinished(boolean success) {
        // Cleared before resetHeaderHeight so the animation goes to 0 rather than stopping at
        // content height.
        refreshing = false;
        if (success) {
            setHeaderTime(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        }
        setHeaderState(STATE_NORMAL);
        resetHeaderHeight();
    }

    /** Shows the given text as the last refresh time; null or empty hides it. */
    protected void setHeaderTime(String time) {
        if (TextUtils.isEmpty(time)) {
            headerTime.setVisibility(GONE);
        } else {
            headerTime.setText(getContext().getString(R.string.widget_xlistview_header_last_time, time));
            headerTime.setVisibility(VISIBLE);
        }
    }

    /** Ends a load-more round: the footer goes back to its normal look. */
    public void footerFinished() {
        loadingMore = false;
        footerProgress.setVisibility(GONE);
        footerHint.setText(R.string.widget_xlistview_footer_hint_normal);
    }

    private void startLoadMore() {
        // The footer tap and every onScroll at the end of the list both come here; these checks
        // let one callback through per round.
        if (!footerEnabled || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerProgress.setVisibility(VISIBLE);
        footerHint.setText(R.string.widget_xlistview_footer_hint_loading);
        if (callback != null) {
            callback.onFooterTriggerd();
        }
    }

    private void setHeaderState(int state) {
        headerArrow.setVisibility(state == STATE_REFRESHING ? INVISIBLE : VISIBLE);
        headerProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
        headerArrow.setText(state == STATE_READY ? "↑" : "↓");
        switch (state) {
            case STATE_READY:
                headerHint.setText(R.string.widget_xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                headerHint.setText(R.string.widget_xlistview_header_hint_loading);
                break;
            default:
                headerHint.setText(R.string.widget_xlistview_header_hint_normal);
                break;
        }
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        // Clamped so an upward drag larger than the header gives 0, not a negative height.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    /**
     * Delta is negative for an upward move; e.g. content height 100, header at 80, delta 30 gives
     * 110 and the ready look. While refreshing, the look is left alone. setSelection(0) keeps the
     * list at its top so the growing header stays in view.
     */
    private void updateHeaderHeight(float delta) {
        setHeaderHeight((int) delta + getHeaderHeight());
        if (!refreshing) {
            setHeaderState(getHeaderHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        setSelection(0);
    }

    /** Animates the header back: to its full height while refreshing, else to nothing. */
    private void resetHeaderHeight() {
        int height = getHeaderHeight();
        if (height == 0 || (refreshing && height <= headerContentHeight)) {
            return;
        }
        int finalHeight = refreshing ? headerContentHeight : 0;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame while the Scroller runs, its current Y becomes the header height, and another
        // frame is asked for until the animation ends.
        if (scroller.computeScrollOffset()) {
            setHeaderHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits, so actions from a second finger compare equal to
        // the plain constants.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // pointToPosition gives an adapter position, header included; getChildAt needs an
            // index among the visible children, hence the subtraction.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            focusedSlideView = child instanceof SlideView ? (SlideView) child : null;
        }
        if (focusedSlideView != null) {
            focusedSlideView.onRequireTouchEvent(ev);
        }

        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only at the top of the list, with no load under way, and when the header is
                // already open or the move is downward, so an upward drag scrolls the list
                // normally once the header is closed.
                if (headerEnabled && !loadingMore && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerEnabled && getFirstVisiblePosition() == 0) {
                    // Only a real lift, not a cancel, can start a refresh. refreshing is set
                    // before resetHeaderHeight so the header settles at content height.
                    if (action == MotionEvent.ACTION_UP && !refreshing && !loadingMore
                            && getHeaderHeight() > headerContentHeight) {
                        refreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (callback != null) {
                            callback.onHeaderTriggerd();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // The list still handles every event itself, so normal scrolling and item clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * totalItemCount includes the header and footer views, so the second test needs at least one
     * data row; e.g. with one header, one footer and 20 rows, total is 22, and first 15 plus
     * visible 7 reaches it and starts a load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // only a scroll by the user reaching the end loads more; a short list uses the footer tap
        if (scrollState != SCROLL_STATE_IDLE
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
