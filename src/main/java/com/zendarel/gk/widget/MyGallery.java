/*
 * Puts every view of an Adapter side by side in a horizontal LinearLayout. A data-set observer
 * registered by setAdapter rebuilds the row on every change or invalidation.
 */
package com.zendarel.gk.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A horizontal row that shows every item of its adapter side by side (meant to sit in a
 * HorizontalScrollView), rebuilt whenever the adapter's data change.
 */
public class MyGallery extends LinearLayout {

    private Adapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public MyGallery(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The observer is unregistered from the old adapter so its changes no longer rebuild
            // this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        // Each rebuild discards all children and asks for fresh views with a null convertView, so
        // no view is reused.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
