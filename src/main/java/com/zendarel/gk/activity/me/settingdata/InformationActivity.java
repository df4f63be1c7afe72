/*
 * Two switches turn push preferences on or off. Each change stores the string "true" or "false" in
 * the static fields MyApplication.isCareYou or isReferToYou and shows a short toast. Those two
 * static strings are the only state this screen writes, and a click routed to onClick closes it.
 * It joins and leaves MyApplication's activity list in onCreate and onDestroy.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

public class InformationActivity extends Activity implements View.OnClickListener {
    ImageView mainMeReturnButton1;
    Switch mainMeSettingSwitchCare;
    Switch mainMeSettingSwitchRefer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting_information);
        MyApplication.getInstance().getActivites().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(InformationActivity.this);
        super.onDestroy();
    }

    private void initView() {
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
        mainMeSettingSwitchCare = (Switch) findViewById(R.id.main_me_setting_switch_care);//关注你的消息推送
        mainMeSettingSwitchRefer = (Switch) findViewById(R.id.main_me_setting_switch_refer);//提及你的消息推送
        mainMeReturnButton1.setOnClickListener(this);

        //关注你的消息推送
        mainMeSettingSwitchCare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The flag is held as text, so the value other code finds in it is the string
                    // "true" or "false", not a boolean.
                    MyApplication.isCareYou = "true";
                    Toast.makeText(InformationActivity.this.getBaseContext(), "已开启", Toast.LENGTH_SHORT).show();
                } else {
                    MyApplication.isCareYou = "false";
                    Toast.makeText(InformationActivity.this.getBaseContext(), "已关闭", Toast.LENGTH_SHORT).show();
                }
            }

        });

        //提及你的消息推送
        mainMeSettingSwitchRefer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    MyApplication.isReferToYou = "true";
                    Toast.makeText(InformationActivity.this.getBaseContext(), "已开启", Toast.LENGTH_SHORT).show();
                } else {
                    MyApplication.isReferToYou = "false";
                    Toast.makeText(InformationActivity.this.getBaseContext(), "已关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the return icon registers this listener, so any click that reaches here closes the
     * screen.
     */
    public void onClick(View v) {
        finish();
    }

}
