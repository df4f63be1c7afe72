/*
 * Adds swipe-to-reveal row menus on top of XListView's pull-to-refresh list. setAdapter wraps the
 * caller's adapter in MenuAdapter, which puts each row inside a SwipeMenuLayout holding the row
 * view and a horizontal strip of buttons built by the SwipeMenuCreator. Touch handling decides
 * once per gesture whether a move is a row swipe or a vertical move left to XListView. A swipe
 * scrolls the touched layout and, on release, settles it open or closed. openView remembers the
 * open row so that a touch elsewhere closes it. A new creator takes effect as each row is next
 * bound.
 */
package com.zendarel.gk.pulltorefresh.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.zendarel.gk.widget.xlistview.XListView;

import java.util.List;

/**
 * An XListView (pull-down refresh, load-more footer) whose rows slide left to show the menu a
 * SwipeMenuCreator made for their view type. The owner listens through IXListViewListener and
 * ends each round with stopRefresh / stopLoadMore.
 */
public class PullToRefreshSwipeMenuListView extends XListView {

    /**
     * setXListViewListener adapts this listener onto XListView's header and footer triggers.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        /** position is the row's position in the caller's adapter, index the item's in the menu. */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Length in milliseconds of the open and close animations started by smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 400;

    /**
     * touchState holds one of these per gesture: undecided, row swipe, or vertical scroll handed
     * to XListView.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    /**
     * The platform's scaled distance a finger must move before a move counts as a swipe or a
     * scroll.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    /**
     * Set once the list has been sent its ACTION_CANCEL for the current swipe, so that the cancel
     * goes out only once.
     */
    private boolean cancelSent;
    /**
     * The row under the finger at ACTION_DOWN, or null over a header, a footer or blank space.
     */
    private SwipeMenuLayout touchView;
    /**
     * The one row left open after a swipe; it is closed when a gesture begins on any other row.
     */
    private SwipeMenuLayout openView;
    /**
     * The scroll of touchView at ACTION_DOWN, so that a swipe on an open row continues from where
     * its menu stands.
     */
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
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshTime(RefreshTime.getRefreshTime(context));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed through unwrapped, so clearing the adapter clears the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setXListViewListener(final IXListViewListener listener) {
        // Adapts the two-method listener to XListView's Callback; null clears the callback.
        setCallback(listener == null ? null : new Callback() {
            @Override
            public void onHeaderTriggerd() {
                listener.onRefresh();
            }

            @Override
            public void onFooterTriggerd() {
                listener.onLoadMore();
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /** Turns pull-down refresh on or off (on by default). */
    public void setPullRefreshEnable(boolean enable) {
        showHeader(enable);
    }

    /** Shows or hides the load-more footer (hidden by default); load-more runs only while shown. */
    public void setPullLoadEnable(boolean enable) {
        showFooter(enable);
    }

    /** Shows the given text as the last refresh time; null or empty hides it. */
    public void setRefreshTime(String time) {
        setHeaderTime(time);
    }

    /** Ends a refresh: the header goes back up. */
    public void stopRefresh() {
        // refreshing is XListView's flag, so calling this when no refresh is running does nothing.
        if (refreshing) {
            headerFinished(false);
        }
    }

    /** Ends a load-more round: the footer goes back to its normal look. */
    public void stopLoadMore() {
        footerFinished();
    }

    /** Records where a gesture starts and closes an open menu on another row. */
    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastY = ev.getRawY();
        touchState = TOUCH_NONE;
        // pointToPosition counts header rows too, so subtracting the first visible position turns
        // it into an index among the current children.
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Any touch off the open row, even on a header or on empty space, animates that row shut.
        if (openView != null && openView != touchView) {
            openView.smoothScrollTo(0);
            openView = null;
        }
        // With a 200 px menu already open, startScrollX is 200, and dragging the finger 50 px
        // right then gives swipeTo(150).
        startScrollX = touchView == null ? 0 : touchView.getScrollX();
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Rows without menu items have menuWidth 0 and never swipe. With a slop of 8 px, a move of
        // 12 px across and 5 px down is a swipe, but 12 px across and 15 px down is not.
        return touchView != null && touchView.menuWidth > 0 && dx > touchSlop
                && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits, so multi-touch actions compare equal to the base
        // constants.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_NONE && isSwipe(ev)) {
            // a sideways move over a clickable child of the row: take the gesture from it
            touchState = TOUCH_SWIPE;
            cancelSent = false;
            // Returning true sends ACTION_CANCEL to the child under the finger, and the rest of
            // the gesture arrives in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Handles a row swipe here; anything else goes to XListView (the pull on the header). */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is classified only once, and the state then holds until the next
                // ACTION_DOWN, so a vertical scroll cannot turn into a swipe halfway through.
                if (touchState == TOUCH_NONE) {
                    if (isSwipe(ev)) {
                        touchState = TOUCH_SWIPE;
                        cancelSent = false;
                    } else if (Math.abs(ev.getY() - downY) > touchSlop) {
                        touchState = TOUCH_SCROLL;
                    }
                }
                if (touchState == TOUCH_SWIPE) {
                    // Moving the finger left makes ev.getX() - downX negative, so the scroll
                    // grows: from closed, 80 px left gives swipeTo(80), and swipeTo clamps it to
                    // the menu width.
                    touchView.swipeTo(startScrollX - (int) (ev.getX() - downX));
                    if (!cancelSent) {
                        // the list itself must not scroll, press or click for this gesture
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        cancelSent = true;
                    }
                    // Swipe moves are consumed here and never reach XListView, so the header pull
                    // does not move during a swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a swipe's release ends here. The release of a scroll or of an undecided
                // touch falls through, so XListView can settle its header or footer and the list
                // can click.
                if (touchState == TOUCH_SWIPE) {
                    lastY = -1;
                    touchState = TOUCH_NONE;
                    // settle starts the animation at once, so openView names the row even while it
                    // is still sliding open.
                    openView = touchView.settle() ? touchView : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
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
                // A recycled row may have been left open, so it is snapped shut without animation
                // before new data appears in it.
                layout.closeNow();
                // The caller's row view goes back to the caller's adapter as its convertView so it
                // can be reused; if the adapter returns a different view, that view replaces it.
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
                // The menu is given the row's view type, so the creator can build different items
                // for each type.
                SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
                // With no creator the menu stays empty, so menuWidth is 0 and isSwipe refuses the
                // row.
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout.setMenu(menu, menuCreator);
            }
            // This is updated on every bind, so a menu click reports the row's current position,
            // not the one the row was created for.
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
            // Observers go straight to the caller's adapter, so its notifyDataSetChanged reaches
            // the list.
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
        /**
         * The sum of the menu item widths, which is the largest scroll x a row can reach.
         */
        int menuWidth;
        /**
         * The adapter position of the data now bound to this row.
         */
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
            // Index 0 keeps the content as the first child, ahead of the menu strip that setMenu
            // adds.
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
            // Recomputed from scratch on every call: two items of 90 px and 120 px give 210.
            menuWidth = 0;
            List<SwipeMenuItem> items = swipeMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(item.getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                // A size of 0 or less keeps the TextView's default text size.
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackgroundDrawable(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click closes the row, and clears openView if it pointed here, before
                        // the listener runs.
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
            // Stops any running open or close animation so that computeScroll does not pull the
            // row back.
            swipeScroller.forceFinished(true);
            // Clamped to the range 0 to menuWidth: with a 210 px menu, 300 becomes 210 and -20
            // becomes 0.
            scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
        }

        /** Settles open (past half the menu width) or closed; returns whether it opens. */
        boolean settle() {
            // Uses integer halving: for a 210 px menu, a scroll of 106 or more opens the row and
            // 105 or less closes it.
            boolean open = getScrollX() > menuWidth / 2;
            smoothScrollTo(open ? menuWidth : 0);
            return open;
        }

        void smoothScrollTo(int x) {
            int scrollX = getScrollX();
            swipeScroller.forceFinished(true);
            // startScroll takes a distance, not a target, hence x - scrollX; invalidate leads to
            // computeScroll, which steps the scroll each frame.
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
                // Asks for another frame while the Scroller still runs; once it ends,
                // computeScroll stops scrolling.
                postInvalidate();
            }
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content is measured with the list's spec. The menu then gets exactly menuWidth
            // and the content's height, so its buttons fill the row's height.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The menu's width is left out of this layout's own size, so the menu lies beyond the
            // visible width.
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            // The menu starts just past the right edge and stays hidden until the scroll x moves
            // it into view.
            menuView.layout(width, 0, width + menuWidth, menuView.getMeasuredHeight());
        }
    }
}
