/*
 * Lets the user continue as a guest, log in, or register. The three buttons are filled by the
 * generated ViewBinder, and onClick starts the matching screen for each.
 */
package com.zendarel.gk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.utils.ActivityManagerTool;

/**
 * 立刻登陆界面
 */

public class ImmediatelyRegisteredActivity extends BaseActivity {

    @Bind(R.id.btnAccount)
    Button accountBtn;
    @Bind(R.id.btnLogin)
    Button loginBtn;
    @Bind(R.id.btnRegistered)
    Button registeredBtn;

    @Override
    protected int initPageLayoutID() {
        return R.layout.immediately_registered_activity;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // Passes this activity to the shared ActivityManagerTool's finish method as soon as the
        // page view is set up.
        ActivityManagerTool.getActivityManager().finish(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Guest entry stores id -1 in the application object, opens MainActivity and finishes
            // this screen. Login and register open their screens but leave this one on the stack,
            // so Back returns here.
            case R.id.btnAccount://申请游客
                ((MyApplication) getApplication()).setId(-1);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btnLogin:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btnRegistered:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
