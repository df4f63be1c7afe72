/*
 * Shows that an institution application is under review. It offers a way back to the personal data
 * screen and a button that opens the abandon-application dialog. onCreate registers the activity
 * in the application's list, reads a boolean under the MyApplication.isFirstApply key and binds
 * the views. onStart then attaches the listeners, relying on the views being bound already.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.MinePersonalDataActivity;

/**
 *
 * 机构认证 信息提交   审核中心  审核中的界面
 */
public class InstitutionalReviewActivity extends Activity {

    private ImageView auditImg;
    private Button auditBtn;
    private boolean isFirsts; //标志是否是第一次申请
    private TextView returnAuditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//去除状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_institutional_review);
        //Activity activity , 入栈
        MyApplication.getInstance().getActivites().add(this);
        Intent intent = getIntent();
        // Defaults to false when the caller passes no value.
        isFirsts = intent.getBooleanExtra(MyApplication.isFirstApply,false);
        //界面初始化view控件
        intiView();

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(InstitutionalReviewActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        auditImg = (ImageView) findViewById(R.id.auditImg);
        auditBtn = (Button) findViewById(R.id.audit_btn);
    }

 //监听
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first. Each call replaces the previous listeners on
        // the same two views, so listeners do not pile up.
        addListener();
    }

    private void addListener() {
        auditImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    // Opens the personal data screen as a new activity and then finishes this one,
                    // instead of only returning to the screen that started it.
                    case R.id.auditImg :
                        //开启新的activity
                        startActivity(new Intent(InstitutionalReviewActivity.this,MinePersonalDataActivity.class));
                        //返回
                        finish();
                        break;
                }
            }
        });
        auditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.audit_btn :
                        // The dialog is built by DialogUtils using this activity; this screen
                        // takes no further action after showing it.
                        DialogUtils.AbandonApplicationDialog(InstitutionalReviewActivity.this);
                        break;
                }


            }
        });
    }



}
