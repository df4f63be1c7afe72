/*
 * Shows the entry screen offering login, registration, or continuing without an account. The
 * register and login buttons open RegistSecondActivity and LoginActivity on top of this screen.
 * The skip button sets the application id to -1, opens MainActivity and closes this screen.
 * Pressing back finishes every activity in MyApplication's shared list before the default back
 * handling closes this one.
 */
package com.zendarel.gk.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.activity.register.RegistSecondActivity;
import com.zendarel.gk.MyApplication;

/**
 * 立即注册登录页的界面
 */
public class ImmediatelyRegisteredActivity extends Activity {
    private Button loginBtn;//已有账号，请登录
    private Button registerBtn;//立即注册
    private Button noAccount;//暂不登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        setContentView(R.layout.activity_immediately_registered);
        intiView();
    }

    private void intiView() {
        loginBtn = (Button) findViewById(R.id.login_btn);//已有账号，请登录
        registerBtn = (Button) findViewById(R.id.registered_btn);//立即注册
        noAccount = (Button) findViewById(R.id.no_account);//暂不登录
        addListener();

    }

    @Override
    public void onBackPressed() {
        // Screens such as the forgot-password and application forms add themselves to this list in
        // onCreate, so back here closes them too; this activity does not add itself.
        for (Activity activity : MyApplication.getInstance().getActivites()) {
            activity.finish();
        }
        super.onBackPressed();

    }

    private void addListener() {
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册
                startActivity(new Intent(ImmediatelyRegisteredActivity.this, RegistSecondActivity.class));
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录
                startActivity(new Intent(ImmediatelyRegisteredActivity.this, LoginActivity.class));
            }
        });
        noAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暂不登录
                ((MyApplication)getApplication()).setId(-1);
                startActivity(new Intent(ImmediatelyRegisteredActivity.this,MainActivity.class));
                finish();
            }
        });
    }
}
