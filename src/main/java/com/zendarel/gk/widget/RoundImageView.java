/*
 * Clips the image to a rounded rectangle. onDraw draws the normal image into an offscreen layer
 * and then erases the corners with a DST_OUT paint along an inverse-filled path. That path is
 * rebuilt in onSizeChanged, so it always matches the current size.
 */
package com.zendarel.gk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendarel.gk.R;

/**
 * An ImageView with rounded corners (app:corner_radius, 5dp by default).
 */
public class RoundImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 5dp default is converted to pixels; app:corner_radius, when given, replaces it.
        radius = 5 * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
            radius = a.getDimension(R.styleable.RoundImageView_corner_radius, radius);
            a.recycle();
        }
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outside.reset();
        // The same radius is used on both axes, so each corner is a quarter circle. The inverse
        // fill set next makes the path cover only the area outside the rounded rectangle.
        outside.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The separate layer limits the erasing to the image's own pixels, so the parent's drawing
        // behind the corners stays visible.
        int saved = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // clear the corners outside the rounded rectangle
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(saved);
    }
}
