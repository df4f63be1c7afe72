/*
 * Shows the installed app's version name on an about screen and handles two taps: the return icon
 * closes the screen, and the Weibo text opens WebAgreementActivity. Like the other settings
 * screens here, it adds itself to MyApplication's shared activity list in onCreate and removes
 * itself in onDestroy, so the two calls must stay paired.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.newproject.WebAgreementActivity;
import com.zendarel.gk.MyApplication;

public class AboutUsActivity extends Activity implements View.OnClickListener {
    ImageView mainMeReturnButton1;


    TextView versionCode;//版本号
    TextView tvWeiBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and the no-title feature are set before setContentView, since
        // requestWindowFeature has to come before any content is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting_about_us);
        MyApplication.getInstance().getActivites().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(AboutUsActivity.this);
        super.onDestroy();
    }

    private void initView() {
        versionCode = (TextView) findViewById(R.id.version_code);
        tvWeiBo = (TextView) findViewById(R.id.Tv_weibo);
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);

        //获取当前应用的版本名
        PackageInfo pinfo = null;
        try {
            // The lookup uses this app's own package name, so NameNotFoundException is only
            // logged. pinfo then stays null and the version label keeps its layout text.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pinfo != null) {
            versionCode.setText("" + pinfo.versionName);
        }

        mainMeReturnButton1.setOnClickListener(this);
        tvWeiBo.setOnClickListener(this);
    }

    public void onClick(View v) {

        Intent i;
        switch (v.getId()) {
            case R.id.main_me_return_Button1:
                finish();
                break;
            case R.id.Tv_weibo:
                // The extra "type" = "weibo" is the only data passed to WebAgreementActivity, and
                // this screen stays open beneath it.
                i = new Intent(AboutUsActivity.this, WebAgreementActivity.class);
                i.putExtra("type", "weibo");
                startActivity(i);
                break;
        }
    }
}
