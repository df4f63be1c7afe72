/*
 * Menu of four feedback categories. Each entry opens EditFeedbackActivity with a fixed "type" key
 * (TU_CAO, JIE_MIAN, CHENG_XU or CHAN_PIN), which the editor turns into its title and hint. The
 * return icon closes the menu. The menu is not finished when the editor opens, so back returns to
 * it. Like the other settings screens, it joins and leaves MyApplication's activity list in
 * onCreate and onDestroy.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

public class FeedbackAcitivity extends Activity implements View.OnClickListener {
    ImageView mainMeReturnButton1;
    TextView mainMeSettingOppose;//我要吐槽


    private TextView tvProgramOppose;//程序问题反馈
    private TextView tvProductOppose;//产品问题反馈
    private TextView tvInterfaceOppose;//界面问题反馈


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting_feedback);
        MyApplication.getInstance().getActivites().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(FeedbackAcitivity.this);
        super.onDestroy();
    }

    private void initView() {
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
        mainMeSettingOppose = (TextView) findViewById(R.id.main_me_setting_oppose);
        // Field-to-id pairing as used in onClick: application_question is program feedback
        // (CHENG_XU), app_question is product feedback (CHAN_PIN), and view_question is interface
        // feedback (JIE_MIAN).
        tvProgramOppose = (TextView) findViewById(R.id.main_me_setting_app_application_question);
        tvProductOppose = (TextView) findViewById(R.id.main_me_setting_app_question);
        tvInterfaceOppose = (TextView) findViewById(R.id.main_me_setting_app_view_question);
        tvProgramOppose.setOnClickListener(this);
        tvProductOppose.setOnClickListener(this);
        tvInterfaceOppose.setOnClickListener(this);

        mainMeReturnButton1.setOnClickListener(this);
        mainMeSettingOppose.setOnClickListener(this);
    }

    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            // 返回
            case R.id.main_me_return_Button1:
                finish();
                break;

            // 我要吐槽
            case R.id.main_me_setting_oppose:
                // Each case builds a new intent. The key must be one of the strings
                // EditFeedbackActivity compares, or its title and hint stay at the layout
                // defaults.
                i = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
                i.putExtra("type", "TU_CAO");
                startActivity(i);
                break;

            // 界面问题反馈
            case R.id.main_me_setting_app_view_question:
                i = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
                i.putExtra("type", "JIE_MIAN");
                startActivity(i);
                break;

            // 程序问题反馈
            case R.id.main_me_setting_app_application_question:
                i = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
                i.putExtra("type", "CHENG_XU");
                startActivity(i);
                break;

            // 产品问题反馈
            case R.id.main_me_setting_app_question:
                i = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
                i.putExtra("type", "CHAN_PIN");
                startActivity(i);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
