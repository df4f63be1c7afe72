package com.zendarel.gk.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zendarel.gk.R;

/**
 * A bottom sheet asking to confirm clearing the chat history: R.id.btn_take_photo goes to the
 * given listener, R.id.btn_cancel and a touch outside close it.
 */
public class NoticePicPopupWindow extends PopupWindow {

    public NoticePicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_notice_pic_popup, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
