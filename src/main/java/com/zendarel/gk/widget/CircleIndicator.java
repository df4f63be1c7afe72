/*
 * Draws one dot per page of the attached ViewPager, with a selected dot that slides between them
 * as the pager scrolls. setViewPager moves the page listener to the new pager and takes its
 * current page. The listener then keeps position and offset up to date and redraws. The dot count
 * is read from the pager's adapter on each measure and draw, and the view's width is derived from
 * that count, the radius and the margin.
 */
package com.zendarel.gk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zendarel.gk.R;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot in the selected colour and
 * sliding along as the pager is scrolled.
 */
public class CircleIndicator extends View {

    private ViewPager viewPager;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float margin;
    /**
     * The page at the left of the current scroll, with offset the fraction (0 to 1) moved toward
     * the next page.
     */
    private int position;
    private float offset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            CircleIndicator.this.position = position;
            offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // The new page is taken only when no scroll offset is pending. A page selected in
            // mid-swipe therefore does not make the dot jump ahead of the scroll that
            // onPageScrolled is tracking.
            if (offset == 0) {
                CircleIndicator.this.position = position;
                invalidate();
            }
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The defaults are a 4dp radius, an 8dp gap, solid white for the selected dot and
        // semi-transparent white for the rest; XML attributes override any of them.
        radius = 4 * density;
        margin = 8 * density;
        int selectedColor = 0xFFFFFFFF;
        int normalColor = 0x66FFFFFF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator, defStyle, 0);
            radius = a.getDimension(R.styleable.CircleIndicator_ci_radius, radius);
            margin = a.getDimension(R.styleable.CircleIndicator_ci_margin, margin);
            selectedColor = a.getColor(R.styleable.CircleIndicator_ci_selected_color, selectedColor);
            normalColor = a.getColor(R.styleable.CircleIndicator_ci_normal_color, normalColor);
            a.recycle();
        }
        selectedPaint.setColor(selectedColor);
        normalPaint.setColor(normalColor);
    }

    public void setViewPager(Context context, ViewPager viewPager) {
        // The listener is detached from the previous pager so that pager no longer moves these
        // dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        position = viewPager.getCurrentItem();
        offset = 0;
        // A new layout is requested because the measured width depends on the new pager's page
        // count.
        requestLayout();
        invalidate();
    }

    private int count() {
        // With no pager or no adapter the count is 0, so the view measures to its padding and
        // draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // The row is count diameters plus count - 1 gaps. For 3 dots with a 4px radius and an 8px
        // margin that is 24 + 16 = 40px plus padding; the max keeps 0 dots from giving a negative
        // gap.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * margin);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float step = 2 * radius + margin;
        float rowWidth = count * 2 * radius + (count - 1) * margin;
        // left is the x centre of the first dot, with the row centred inside the padded area.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, normalPaint);
        }
        // The selected dot sits between the page dots in proportion to the offset. For position 1,
        // offset 0.5 and a step of 16, it is drawn at left + 24, halfway between dots 1 and 2.
        canvas.drawCircle(left + (position + offset) * step, cy, radius, selectedPaint);
    }
}
