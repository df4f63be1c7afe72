package com.zendarel.gk.pulltorefresh.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.zendarel.gk.R;

import java.util.List;

/**
 * A ListView that refreshes when its header is pulled down, loads more at its end (or on a tap of
 * its footer), and whose rows slide left to show the menu a SwipeMenuCreator made for their view
 * type. The owner ends each round with stopRefresh / stopLoadMore. Header and footer use the
 * XListView layouts.
 */
public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        /** position is the row's position in the caller's adapter, index the item's in the menu. */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private IXListViewListener listener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private Scroller scroller;
    private float lastY = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    private LinearLayout headerView;
    private int headerContentHeight;
    private TextView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;

    private View footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;
    private boolean pullLoadEnabled;
    private boolean loadingMore;

    private int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    private boolean cancelSent;
    private SwipeMenuLayout touchView;
    private SwipeMenuLayout openView;
    private int startScrollX;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(this);

        headerView = (LinearLayout) inflate(context, R.layout.xlistview_header, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerContentHeight = headerView.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        headerArrow = (TextView) headerView.findViewById(R.id.xlistview_header_arrow);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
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
        footerContent.setVisibility(GONE);
        addFooterView(footerView, null, false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);

        setRefreshTime(RefreshTime.getRefreshTime(context));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /** Turns pull-down refresh on or off (on by default). */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderHeight(0);
        }
    }

    /** Shows or hides the load-more footer (hidden by default); load-more runs only while shown. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            stopLoadMore();
        }
    }

    /** Shows the given text as the last refresh time; null or empty hides it. */
    public void setRefreshTime(String time) {
        if (TextUtils.isEmpty(time)) {
            headerTime.setVisibility(GONE);
        } else {
            headerTime.setText(getContext().getString(R.string.widget_xlistview_header_last_time, time));
            headerTime.setVisibility(VISIBLE);
        }
    }

    /** Ends a refresh: the header goes back up. */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** Ends a load-more round: the footer goes back to its normal look. */
    public void stopLoadMore() {
        loadingMore = false;
        footerProgress.setVisibility(GONE);
        footerHint.setText(R.string.widget_xlistview_footer_hint_normal);
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerProgress.setVisibility(VISIBLE);
        footerHint.setText(R.string.widget_xlistview_footer_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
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
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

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
        if (scroller.computeScrollOffset()) {
            setHeaderHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /** Records where a gesture starts and closes an open menu on another row. */
    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastY = ev.getRawY();
        touchState = TOUCH_NONE;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        if (openView != null && openView != touchView) {
            openView.smoothScrollTo(0);
            openView = null;
        }
        startScrollX = touchView == null ? 0 : touchView.getScrollX();
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touchView != null && touchView.menuWidth > 0 && dx > touchSlop
                && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_NONE && isSwipe(ev)) {
            // a sideways move over a clickable child of the row: take the gesture from it
            touchState = TOUCH_SWIPE;
            cancelSent = false;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_NONE) {
                    if (isSwipe(ev)) {
                        touchState = TOUCH_SWIPE;
                        cancelSent = false;
                    } else if (Math.abs(ev.getY() - downY) > touchSlop) {
                        touchState = TOUCH_SCROLL;
                    }
                }
                if (touchState == TOUCH_SWIPE) {
                    touchView.swipeTo(startScrollX - (int) (ev.getX() - downX));
                    if (!cancelSent) {
                        // the list itself must not scroll, press or click for this gesture
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        cancelSent = true;
                    }
                    return true;
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !loadingMore && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (touchState == TOUCH_SWIPE) {
                    touchState = TOUCH_NONE;
                    openView = touchView.settle() ? touchView : null;
                    return true;
                }
                if (pullRefreshEnabled && getFirstVisiblePosition() == 0) {
                    if (action == MotionEvent.ACTION_UP && !refreshing && !loadingMore
                            && getHeaderHeight() > headerContentHeight) {
                        refreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // only a scroll by the user reaching the end loads more; a short list uses the footer tap
        if (scrollState != SCROLL_STATE_IDLE
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }

    /** Puts each row of the caller's adapter in a SwipeMenuLayout with the menu for its view type. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.closeNow();
                View content = adapter.getView(position, layout.content, parent);
                if (content != layout.content) {
                    layout.setContent(content);
                }
            } else {
                layout = new SwipeMenuLayout(getContext());
                layout.setContent(adapter.getView(position, null, parent));
            }
            // rows are recycled within one view type, so the menu is rebuilt only for a new creator
            if (layout.menu == null || layout.creator != menuCreator) {
                SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout.setMenu(menu, menuCreator);
            }
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /**
     * One row: the caller's view at full width with the menu laid out to its right; sliding the
     * row (its scroll x, 0 to the menu's width) shows the menu.
     */
    private class SwipeMenuLayout extends ViewGroup {

        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        SwipeMenuCreator creator;
        int menuWidth;
        int position;
        private final Scroller swipeScroller;

        SwipeMenuLayout(Context context) {
            super(context);
            swipeScroller = new Scroller(context);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }

        void setMenu(SwipeMenu swipeMenu, SwipeMenuCreator swipeCreator) {
            if (menuView != null) {
                removeView(menuView);
            }
            menu = swipeMenu;
            creator = swipeCreator;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            menuWidth = 0;
            List<SwipeMenuItem> items = swipeMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(item.getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackgroundDrawable(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smoothScrollTo(0);
                        if (openView == SwipeMenuLayout.this) {
                            openView = null;
                        }
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            addView(menuView);
        }

        void swipeTo(int x) {
            swipeScroller.forceFinished(true);
            scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
        }

        /** Settles open (past half the menu width) or closed; returns whether it opens. */
        boolean settle() {
            boolean open = getScrollX() > menuWidth / 2;
            smoothScrollTo(open ? menuWidth : 0);
            return open;
        }

        void smoothScrollTo(int x) {
            int scrollX = getScrollX();
            swipeScroller.forceFinished(true);
            swipeScroller.startScroll(scrollX, 0, x - scrollX, 0, SCROLL_DURATION);
            invalidate();
        }

        void closeNow() {
            swipeScroller.forceFinished(true);
            scrollTo(0, 0);
        }

        @Override
        public void computeScroll() {
            if (swipeScroller.computeScrollOffset()) {
                scrollTo(swipeScroller.getCurrX(), 0);
                postInvalidate();
            }
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            menuView.layout(width, 0, width + menuWidth, menuView.getMeasuredHeight());
        }
    }
}
