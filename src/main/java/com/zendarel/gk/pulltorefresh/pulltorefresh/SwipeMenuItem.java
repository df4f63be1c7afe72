/*
 * Holds the settings of one swipe-menu button, filled in by callers through the public setters and
 * added to a SwipeMenu. Each field but the context keeps its Java default, null or zero, until its
 * setter is called.
 */
package com.zendarel.gk.pulltorefresh.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a title on a background, width in pixels, text size in sp.
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    private int titleColor;
    private int titleSize;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The getters are package-private, so only classes in this package can read the values back.
     */
    Context getContext() {
        return context;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
