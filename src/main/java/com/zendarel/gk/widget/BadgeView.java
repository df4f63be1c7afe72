/*
 * Turns a TextView into a rounded red badge with white 11sp centred text. All of the styling is
 * done in the constructor, with each size given in dp and multiplied by the screen density.
 */
package com.zendarel.gk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small red badge with a white count in it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // The 9dp radius is half the 18dp minimum height. A one-digit badge at minimum size is
        // therefore round, and wider text stretches it into a pill; at density 2 that is an 18px
        // radius on a 36px minimum.
        background.setCornerRadius(9 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        // Only left and right padding is set; the height comes from the minimum height and the
        // text.
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
    }
}
