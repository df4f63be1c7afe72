/*
 * Startup screen that records the screen size in Globals and, after a 2-second delay, sends the
 * user on. If the stored auto-login flag is 1, it signs in and opens MainActivity. Otherwise it
 * opens ImmediatelyRegisteredActivity. Either way the loading screen finishes. The Handler carries
 * out the delayed choice, and onDestroy removes any message still pending.
 */
package com.zendarel.gk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 引导界面
 */
public class LoadingActivity extends Activity {

    /**
     * Message 0 opens registration and message 1 opens the main screen. Any other value builds an
     * intent and does nothing with it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Intent it = new Intent();
            switch (msg.what) {
                case 0:
                    // 跳转到立即注册
                    it.setClass(LoadingActivity.this, ImmediatelyRegisteredActivity.class);
                    startActivity(it);
                    finish();
                    break;
                case 1:
                    // 跳转到主界面
                    MobclickAgent.onProfileSignIn(AppUtils.getUserId(LoadingActivity.this)); // 统计
                    // The analytics sign-in with the user ID and the application sign-in both run
                    // before MainActivity starts.
                    MyApplication.getInstance().signIn();

                    it.setClass(LoadingActivity.this, MainActivity.class);
                    startActivity(it);
                    finish();
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Stored before the routing choice, so the screen size is in Globals before either target
        // screen starts.
        Globals.mScreenWidth = displayMetrics.widthPixels;
        Globals.mScreenHeight = displayMetrics.heightPixels;

        // The preference key is "1" with -1 as default. Only a stored 1 takes the auto-login path;
        // -1, 0 or any other value goes to registration.
        int isAutoLogin = PreferenceUtils.getPrefInt(this, "1", -1);
        if (isAutoLogin != -1 && isAutoLogin == 1) {
            mHandler.sendEmptyMessageDelayed(1, 2000); // 自动登录
        } else {
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so a delayed message cannot start a screen
        // after this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
