/*
 * Draws the ordinary image into an offscreen layer, then erases everything outside a circle, and
 * finally strokes an optional ring on top. The erasing path is built in onSizeChanged and read by
 * onDraw, so it always matches the current size. The border width and colour are read once from
 * XML attributes.
 */
package com.zendarel.gk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendarel.gk.R;

/**
 * An ImageView drawn inside a circle (the largest that fits), with an optional ring
 * (app:border_width, app:border_color). Without an android:scaleType it crops to fill.
 */
public class CircleImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    /**
     * A width of 0, which is also the default, means no ring is drawn.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int borderColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
            a.recycle();
        }
        // Reads the raw android:scaleType attribute, so CENTER_CROP is applied only when the
        // layout does not choose a scale type itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        // DST_OUT clears existing pixels wherever the path paints; nothing of the paint's own
        // colour is drawn.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outside.reset();
        // The inverse fill makes the path cover everything outside the circle. A 200x120 view gets
        // a circle centred at (100, 60) with radius 60.
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The separate layer means the mask erases only the image just drawn, not whatever the
        // parent drew beneath this view.
        int saved = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // clear everything outside the circle
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(saved);
        if (borderWidth > 0) {
            // The radius is shrunk by half the stroke, because a stroke is centred on the circle
            // line. For a 120px view with an 8px border, the radius is 56 and the stroke spans 52
            // to 60, so it stays inside the view.
            canvas.drawCircle(w / 2f, h / 2f, (Math.min(w, h) - borderWidth) / 2f, borderPaint);
        }
    }
}
