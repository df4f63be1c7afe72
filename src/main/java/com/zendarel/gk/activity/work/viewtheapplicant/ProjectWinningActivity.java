/*
 * Shows the winning-bidder layout with a translucent status bar and no title bar. While it exists,
 * it stays in the application's activity list, and it removes itself on destroy; it has no other
 * behavior.
 */
package com.zendarel.gk.activity.work.viewtheapplicant;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

/**
 * 项目中标人(查看申请人筛选完成界面)
 *
 */
public class ProjectWinningActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        // Requested before setContentView, because window features cannot be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_project_winning);
        MyApplication.getInstance().getActivites().add(this);

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ProjectWinningActivity.this);
        super.onDestroy();
    }
}
