/*
 * Attaches swipe-to-reveal delete behavior to list rows. A horizontal drag longer than 20 pixels
 * shows the row's delete button, and the next touch on any row hides it again. Tapping the button
 * hides it and opens a dialog through DialogUtils with the list, row position and adapter. Both
 * methods share the static coordinates and the shown-button reference, so only one delete button
 * is tracked at a time.
 */
package com.zendarel.gk.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.zendarel.gk.activity.me.personalagentdata.ArtistActivity;
import com.zendarel.gk.entity.my.MyCollectionEntity;

import java.util.List;
import com.zendarel.gk.utils.DialogUtils;

public class SwipeListUtil {

    /**
     * Down and up X positions, shared by every row; only the latest gesture matters.
     */
    private static float x, ux;
    /**
     * The delete button currently revealed, or null; the next touch on any row hides it.
     */
    private static Button curDel_btn;

    //为列表项设置滑动删除监听事件
    public static void addSwipeDeleteListener(final Context context, final List<String> arrays,
            View convertView, final ViewHolder vh, final int position,
            final BaseAdapter adapter) {
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The context must be an ArtistActivity, or this cast throws ClassCastException.
                Toast.makeText((ArtistActivity) context, "点我", Toast.LENGTH_LONG).show();
            }
        });
        convertView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // convertView must carry a ViewHolder tag, or holder is null and the up branch
                // throws.
                ViewHolder holder = (ViewHolder) v.getTag(); // 获得项布局中的组件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = event.getX();
                    // A touch while a button is shown only closes it and is consumed, so it starts
                    // no swipe or click.
                    if (curDel_btn != null
                            && curDel_btn.getVisibility() == View.VISIBLE) {
                        curDel_btn.setVisibility(View.GONE);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ux = event.getX();
                    // The swipe test works in either direction: down at 100 and up at 130 gives 30
                    // > 20 and shows the button, while up at 110 gives 10 and falls through.
                    if (holder.getDelete() != null
                            && Math.abs(x - ux) > 20) {
                        holder.getDelete().setVisibility(View.VISIBLE); // 显示删除按钮
                        curDel_btn = holder.getDelete();
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                // Returning false lets the view's own touch handling run, which fires the click
                // listener on a plain tap; a consumed up event suppresses that click.
                return false;
            }
        });

        // The click handler goes on vh's button, while the swipe reveals the button taken from the
        // view's tag.
        vh.getDelete().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (curDel_btn != null)
                    curDel_btn.setVisibility(View.GONE);
                DialogUtils.showAdapterUpdateDialog(context, arrays, position,
                        adapter);
            }
        });
    }

    //为列表项设置滑动删除监听事件
    public static void addMeAgentDeleteListener(final Context context, final List<MyCollectionEntity> arrays,
            View convertView, final Button deleteButton, final int position,
            final BaseAdapter adapter) {
        // The empty click listener makes the row clickable, so it keeps receiving move and up
        // events after ACTION_DOWN returns false.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        convertView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = event.getX();
                    if (curDel_btn != null
                            && curDel_btn.getVisibility() == View.VISIBLE) {
                        curDel_btn.setVisibility(View.GONE);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ux = event.getX();
                    if (deleteButton != null
                            && Math.abs(x - ux) > 20) {
                        deleteButton.setVisibility(View.VISIBLE); // 显示删除按钮
                        curDel_btn = deleteButton;
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (curDel_btn != null)
                    curDel_btn.setVisibility(View.GONE);
                DialogUtils.showAdapterAgentUpdateDialog(context, arrays, position,
                        adapter);
            }
        });
    }

}
