/*
 * Shows the main settings menu; each row starts its own screen when clicked. The agreement row
 * sends the extra "type" to WebAgreementActivity. The exit button opens
 * ImmediatelyRegisteredActivity with "isLogin" set to true and finishes this screen. Like the
 * other settings screens, it adds itself to the application's activity list on create and removes
 * itself on destroy.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.activity.login.ImmediatelyRegisteredActivity;
import com.zendarel.gk.activity.work.newproject.WebAgreementActivity;
import com.zendarel.gk.MyApplication;

/**
 * 设置
 */
public class SettingActivity extends Activity implements View.OnClickListener {
    ImageView mainMeReturnButton1;
    TextView mainMeSettingAccountSafe;
    TextView mainMeSettingInformation;
    TextView mainMeSettingSecert;
    TextView mainMeSettingFeedback;
    TextView mainMeSettingAboutMe;

    RelativeLayout meScanMeRLA;
    TextView tvAgreement;
    Button mainMeSettingExitLoginStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting);
        // This registration is paired with the removal in onDestroy, so the shared list does not
        // keep a destroyed instance.
        MyApplication.getInstance().getActivites().add(this);
        // initView has to fill the fields before initViewClick attaches listeners, or the listener
        // calls would hit null references.
        initView();
        initViewClick();

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(SettingActivity.this);
        super.onDestroy();
    }

    private void initView() {
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
        mainMeSettingAccountSafe = (TextView) findViewById(R.id.main_me_setting_account_safe);
        mainMeSettingInformation = (TextView) findViewById(R.id.main_me_setting_information);
        mainMeSettingSecert = (TextView) findViewById(R.id.main_me_setting_secert);
        tvAgreement = (TextView) findViewById(R.id.Tv_agreement);
        mainMeSettingFeedback = (TextView) findViewById(R.id.main_me_setting_feedback);
        mainMeSettingAboutMe = (TextView) findViewById(R.id.main_me_setting_about_me);
        mainMeSettingExitLoginStatus = (Button) findViewById(R.id.main_me_setting_exit_login_status);

    }

    private void initViewClick() {
        mainMeReturnButton1.setOnClickListener(this);
        mainMeSettingAboutMe.setOnClickListener(this);
        mainMeSettingAccountSafe.setOnClickListener(this);
        mainMeSettingExitLoginStatus.setOnClickListener(this);
        mainMeSettingFeedback.setOnClickListener(this);
        mainMeSettingInformation.setOnClickListener(this);
        mainMeSettingSecert.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike SecertActivity, these rows use plain startActivity with no request code and no
        // custom transition. Nothing is returned to this screen.
        switch (v.getId()) {
            case R.id.main_me_return_Button1: {
                finish();
                break;
            }
            case R.id.main_me_setting_account_safe: {
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            }
            case R.id.main_me_setting_feedback: {
                startActivity(new Intent(this, FeedbackAcitivity.class));
                break;
            }
            case R.id.main_me_setting_information: {
                startActivity(new Intent(this, InformationActivity.class));
                break;
            }
            case R.id.main_me_setting_secert: {
                startActivity(new Intent(this, SecertActivity.class));
                break;
            }
           case R.id.Tv_agreement:{
               Intent i = new Intent(SettingActivity.this, WebAgreementActivity.class);
               // The string value under "type" is what tells WebAgreementActivity which content to
               // show for this row.
               i.putExtra("type", "xieyi");
               startActivity(i);

                break;
            }
            case R.id.main_me_setting_about_me: {
                startActivity(new Intent(this, AboutUsActivity.class));

                break;
            }
            case R.id.main_me_setting_exit_login_status: {
                //返回到登录页面
                Intent intent = new Intent(this, ImmediatelyRegisteredActivity.class);
                // finish() after startActivity takes the settings screen off the back stack, so
                // Back from the login page does not return here; onDestroy then removes it from
                // the application list.
                intent.putExtra("isLogin", true);
                startActivity(intent);
                finish();
                break;
            }


        }

    }
}
