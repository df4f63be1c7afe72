/*
 * Lays out the refresh head, the content and the load-more foot in one column, shifted down by
 * pullDownY or up by pullUpY. Touch handling detects a pull toward a free edge, tracks it with
 * resistance, and drives a small state machine whose texts and spinners changeState keeps in step.
 * On release, animateTo either parks the head or foot while the listener works, or slides it back.
 * refreshFinish and loadmoreFinish then show the result for a moment before hiding it. The
 * ValueAnimator, pull offsets and state are shared by the touch, animation and finish paths, and
 * only one animator runs at a time.
 */
package com.zendarel.gk.widget.pullableview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendarel.gk.R;

/**
 * Wraps one scrolling content view (its only child in the layout). Pulled down while the content
 * is at its top, a head appears and, released far enough, OnRefreshListener.onRefresh runs until
 * refreshFinish; pulled up while the content is at its bottom, a foot appears and onLoadMore runs
 * until loadmoreFinish.
 */
public class PullToRefreshLayout extends ViewGroup {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * INIT → RELEASE_TO_REFRESH or RELEASE_TO_LOAD once pulled past the head or foot height, then
     * REFRESHING or LOADING after release. DONE holds while the result is shown, and the reset
     * back to INIT follows.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /**
     * Pull grows at half the finger's speed; 100 px of finger movement moves the content 50 px.
     */
    private static final float RESISTANCE = 2f;
    private static final int ANIM_DURATION = 250;
    /**
     * How long the success or failure text stays before the head or foot slides away.
     */
    private static final int RESULT_SHOW_TIME = 800;

    private int state = INIT;
    private OnRefreshListener listener;

    private View refreshView;
    private TextView refreshStateText;
    private ProgressBar refreshProgress;
    private View loadMoreView;
    private TextView loadStateText;
    private ProgressBar loadProgress;
    /**
     * These are the heights declared in the head and foot layouts. Each is both the distance
     * needed to trigger and the offset at which the view rests while busy.
     */
    private int refreshDist;
    private int loadMoreDist;

    /** How far the content is pulled down (>= 0) or up (<= 0). */
    private float pullDownY;
    private float pullUpY;

    private int touchSlop;
    private float downY;
    private float lastY;
    /** 1 while pulling down, -1 while pulling up, 0 when not pulling. */
    private int pulling;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        refreshView = inflater.inflate(R.layout.widget_refresh_head, this, false);
        refreshStateText = (TextView) refreshView.findViewById(R.id.widget_refresh_state);
        refreshProgress = (ProgressBar) refreshView.findViewById(R.id.widget_refresh_progress);
        refreshDist = refreshView.getLayoutParams().height;
        loadMoreView = inflater.inflate(R.layout.widget_load_more, this, false);
        loadStateText = (TextView) loadMoreView.findViewById(R.id.widget_load_state);
        loadProgress = (ProgressBar) loadMoreView.findViewById(R.id.widget_load_progress);
        loadMoreDist = loadMoreView.getLayoutParams().height;
        // The content is found by exclusion in content(), so the order in which it joins next to
        // the head and foot does not matter.
        addView(refreshView);
        addView(loadMoreView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh; result is SUCCEED or FAIL, shown briefly before the head hides. */
    public void refreshFinish(int result) {
        refreshProgress.setVisibility(GONE);
        refreshStateText.setText(result == SUCCEED ? R.string.widget_refresh_succeed : R.string.widget_refresh_fail);
        finish(true);
    }

    /** Ends a load-more; result is SUCCEED or FAIL, shown briefly before the foot hides. */
    public void loadmoreFinish(int result) {
        loadProgress.setVisibility(GONE);
        loadStateText.setText(result == SUCCEED ? R.string.widget_load_succeed : R.string.widget_load_fail);
        finish(false);
    }

    private void finish(final boolean head) {
        // If no offset is shown on this side, there is nothing to animate back. A busy state is
        // just reset to INIT, for example when loadmoreFinish arrives for a load that no pull
        // started.
        if ((head ? pullDownY : pullUpY) == 0) {
            // nothing shown on this side (e.g. a load that no pull started)
            if (state == (head ? REFRESHING : LOADING)) {
                changeState(INIT);
            }
            return;
        }
        // DONE makes startPull refuse new pulls during the result display, because startPull
        // requires INIT.
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(head, 0);
                // Texts return to their pull prompts as the slide-back starts.
                changeState(INIT);
            }
        }, RESULT_SHOW_TIME);
    }

    private void changeState(int newState) {
        state = newState;
        // Each spinner is visible only in its own busy state, so every state change also hides any
        // result-time spinner.
        refreshProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        loadProgress.setVisibility(state == LOADING ? VISIBLE : GONE);
        // INIT resets both sides' texts; the other states touch only their own side.
        switch (state) {
            case INIT:
                refreshStateText.setText(R.string.widget_pull_to_refresh);
                loadStateText.setText(R.string.widget_pullup_to_load);
                break;
            case RELEASE_TO_REFRESH:
                refreshStateText.setText(R.string.widget_release_to_refresh);
                break;
            case REFRESHING:
                refreshStateText.setText(R.string.widget_refreshing);
                break;
            case RELEASE_TO_LOAD:
                loadStateText.setText(R.string.widget_release_to_load);
                break;
            case LOADING:
                loadStateText.setText(R.string.widget_loading);
                break;
        }
    }

    /** The wrapped content: the child that is neither the head nor the foot. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshView && child != loadMoreView) {
                return child;
            }
        }
        return null;
    }

    private void animateTo(final boolean head, float target) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the side's current offset, so a partly pulled view slides from
        // where it is.
        animator = ValueAnimator.ofFloat(head ? pullDownY : pullUpY, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (head) {
                    pullDownY = (Float) animation.getAnimatedValue();
                } else {
                    pullUpY = (Float) animation.getAnimatedValue();
                }
                // Each frame re-runs onLayout, which places all three children from the new
                // offset.
                requestLayout();
            }
        });
        animator.start();
    }

    /** Starts a pull once the finger has moved past the touch slop toward a free edge. */
    private boolean startPull(float y) {
        View content = content();
        float dy = y - downY;
        // A pull needs the INIT state, a content view, and a move beyond the touch slop.
        if (state != INIT || content == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        // canScrollVertically(-1) is false when the content is at its top. For example, dy = +20
        // with a slop of 8 and the content at its top starts a downward pull.
        if (dy > 0 && !content.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < 0 && !content.canScrollVertically(1)) {
            pulling = -1;
        } else {
            return false;
        }
        // Grabbing the view while it slides back stops the animation, and the pull continues from
        // the current offset.
        if (animator != null) {
            animator.cancel();
        }
        // Tracking starts from here, so the slop distance already moved is not added to the pull.
        lastY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a pull has started, the layout takes the rest of the gesture from the
                // child.
                return pulling != 0 || startPull(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                // The down is consumed so the layout still gets the later moves when no child took
                // the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 && !startPull(ev.getY())) {
                    return true;
                }
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                if (pulling > 0) {
                    // The pull is clamped at 0, so pushing back past the start stops there instead
                    // of turning into a pull-up. For example, with refreshDist 60, a pull of 65
                    // switches to RELEASE_TO_REFRESH.
                    pullDownY = Math.max(0, pullDownY + dy);
                    changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                } else {
                    // The mirror of the pull-down case; pullUpY stays ≤ 0 and is compared by its
                    // size with loadMoreDist.
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY >= loadMoreDist ? RELEASE_TO_LOAD : INIT);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling > 0) {
                    if (state == RELEASE_TO_REFRESH) {
                        // The state is set before the listener runs. An immediate refreshFinish,
                        // like MyListener's, therefore still finds a non-zero pullDownY and shows
                        // the result.
                        changeState(REFRESHING);
                        animateTo(true, refreshDist);
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        // Released short of the threshold, the head slides back without a refresh.
                        animateTo(true, 0);
                    }
                } else if (pulling < 0) {
                    if (state == RELEASE_TO_LOAD) {
                        changeState(LOADING);
                        animateTo(false, -loadMoreDist);
                        if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    } else {
                        animateTo(false, 0);
                    }
                }
                pulling = 0;
                return true;
        }
        // Any other action, such as a second pointer, is consumed and changes nothing.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout is as tall as its content. The head and foot are measured but placed outside
        // that height, so they show only when the offset moves them in.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View content = content();
        int contentHeight = content == null ? 0 : content.getMeasuredHeight();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The offset is the sum of the two pull values. For example, pullDownY 40 puts the head at
        // 40 − its height through 40 and the content from 40 down.
        int offset = (int) (pullDownY + pullUpY);
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        View content = content();
        int contentBottom = offset;
        if (content != null) {
            contentBottom = offset + content.getMeasuredHeight();
            content.layout(0, offset, width, contentBottom);
        }
        // The foot sits just below the content, so a negative offset lifts it into view from the
        // bottom edge.
        loadMoreView.layout(0, contentBottom, width, contentBottom + loadMoreView.getMeasuredHeight());
    }
}
