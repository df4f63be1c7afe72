package com.zendarel.gk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;

/**
 * A title bar: a centred title and, once showLeftNavBack is called, a back button on the left.
 */
public class TitleBar extends RelativeLayout {

    private TextView leftView;
    private TextView titleView;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.widget_title_bar, this);
        leftView = (TextView) findViewById(R.id.widget_title_bar_left);
        titleView = (TextView) findViewById(R.id.widget_title_bar_title);
    }

    public void showLeftNavBack() {
        leftView.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /** Sets the title; the same title again changes nothing (callers set it on every scroll and layout). */
    public void setTitle(CharSequence title) {
        if (!TextUtils.equals(titleView.getText(), title)) {
            titleView.setText(title);
        }
    }
}
