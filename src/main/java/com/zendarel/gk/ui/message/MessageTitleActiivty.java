/*
 * Displays one message in detail: the "date", "title" and "content" intent extras are copied into
 * fields and then shown in three text views, and the back arrow closes the screen. initPageView
 * runs the steps in that order, so initData must follow initView or it would show nulls; the
 * matching view binder fills the annotated views.
 */
package com.zendarel.gk.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;

public class MessageTitleActiivty extends BaseActivity {

    @Bind(R.id.message_tv)
    TextView messageTv;
    private String time;
    private String title;
    private String content;
    @Bind(R.id.message_date_tv)
    TextView messageDateTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.original_btn)
    Button originalBtn;
    @Bind(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_message_title;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // A missing extra gives null, which TextView.setText shows as empty text.
        time = getIntent().getStringExtra("date");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    private void initEvent() {
        // ivBack must already be bound here, or this call throws a NullPointerException.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        messageTv.setText(title);
        messageDateTv.setText(time);
        contentTv.setText(content);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
