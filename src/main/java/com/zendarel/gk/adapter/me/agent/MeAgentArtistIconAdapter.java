/*
 * Feeds a char array to a list view as rows of centered gray text, one letter per row in array
 * order.
 */
package com.zendarel.gk.adapter.me.agent;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 说明 :  艺人列表右侧的字母索引，一行一个字母
 */
public class MeAgentArtistIconAdapter extends BaseAdapter {
    private Context context;
    private char[] letters;

    public MeAgentArtistIconAdapter(Context context, char[] letters) {
        this.context = context;
        this.letters = letters;
    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Object getItem(int position) {
        // The char is returned boxed as a Character.
        return letters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        // Styling is set only when the view is new, because a recycled one already carries it.
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // With no unit given, this size is in scaled pixels.
            tv.setTextSize(12);
            tv.setTextColor(Color.GRAY);
        }
        // Text is set on every call, because a recycled view still shows the letter of its
        // previous row.
        tv.setText(String.valueOf(letters[position]));
        return tv;
    }
}
