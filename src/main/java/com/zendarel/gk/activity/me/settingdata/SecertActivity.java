/*
 * Shows the privacy settings screen, where two switches and three selectable rows let the user
 * change privacy choices. Each row opens SecertSelectActivity with its own request code, and
 * onActivityResult uses that code to decide which label receives the returned "type" string. The
 * first switch writes "true" or "false" into the static MyApplication.isRecommendFirstPager field;
 * the second switch only shows a toast. The activity adds itself to the application's activity
 * list in onCreate and removes itself in onDestroy.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.settingdata.SecertSelectActivity;

/**
 * 隐私设置
 */
public class SecertActivity extends Activity implements View.OnClickListener{
    ImageView mainMeReturnButton1;
    TextView mainMeSettingSecertSelectType;
    TextView mainMeSettingSecertSelectType1;
    TextView mainMeSettingSecertSelectType2;

    LinearLayout mainMeSettingLookforNews;
    LinearLayout mainMeSettingLookforData;
    LinearLayout mainMeSettingConmunicate;

    Switch mainMeSettingRecommendFirstPager;
    Switch mainMeSettingSwitchSearchForMe;

    /**
     * Request codes that say which row opened the selection screen: COMUNICATE fills
     * mainMeSettingSecertSelectType, LOOK_FOR_DATA fills mainMeSettingSecertSelectType1, and
     * LOOK_FOR_NEWS fills mainMeSettingSecertSelectType2.
     */
    private final int COMUNICATE=1;
    private final int LOOK_FOR_DATA=2;
    private final int LOOK_FOR_NEWS=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView, so the window setup
        // has to stay ahead of the layout inflation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting_secert);
        // The activity is registered in the shared list here; onDestroy removes the same instance,
        // so the list only holds live screens.
        MyApplication.getInstance().getActivites().add(this);
        // initView must run first because initMethod attaches listeners to the switch fields,
        // which are null until findViewById fills them.
        initView();
        initMethod();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(SecertActivity.this);
        super.onDestroy();
    }

    private void initMethod()
    {
        // The choice is stored as the string "true" or "false", not as a boolean, so any reader of
        // the field has to compare strings.
        mainMeSettingRecommendFirstPager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                if(isChecked)
                {
                    MyApplication.isRecommendFirstPager="true";
                    Toast.makeText(getBaseContext(),"已开启", Toast.LENGTH_SHORT).show();
                }else
                {
                    MyApplication.isRecommendFirstPager="false";

                    Toast.makeText(getBaseContext(),"已关闭", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // This switch changes no stored state; it only confirms the new position with a toast.
        mainMeSettingSwitchSearchForMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                if(isChecked)
                {
                    Toast.makeText(getBaseContext(),"已开启", Toast.LENGTH_SHORT).show();
                }else
                {
                    Toast.makeText(getBaseContext(),"已关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the three row layouts and the return button get click handlers; the three type
     * TextViews just display the value chosen for their row.
     */
    private void initView()
    {
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
        mainMeSettingSecertSelectType = (TextView)findViewById(R.id.main_me_setting_secert_select_type);
        mainMeSettingConmunicate = (LinearLayout) findViewById(R.id.main_me_setting_conmunicate);

        mainMeSettingSecertSelectType1 = (TextView)findViewById(R.id.main_me_setting_secert_select_type1);
        mainMeSettingLookforData = (LinearLayout) findViewById(R.id.main_me_setting_lookfor_data);
        mainMeSettingSecertSelectType2 = (TextView)findViewById(R.id.main_me_setting_secert_select_type2);
        mainMeSettingLookforNews = (LinearLayout) findViewById(R.id.main_me_setting_lookfor_news);

        mainMeSettingRecommendFirstPager = (Switch) findViewById(R.id.main_me_setting_recommend_first_pager);
        mainMeSettingSwitchSearchForMe = (Switch) findViewById(R.id.main_me_setting_switch_search_for_me);

        mainMeReturnButton1.setOnClickListener(this);
        mainMeSettingConmunicate.setOnClickListener(this);
        mainMeSettingLookforData.setOnClickListener(this);
        mainMeSettingLookforNews.setOnClickListener(this);


    }

    @Override
    public void onClick(View v)
    {
        // A click from any id not listed here falls through the switch and does nothing.
        switch(v.getId())
        {
            case R.id.main_me_return_Button1:{
                finish();
                break;
            }
            case R.id.main_me_setting_conmunicate:{

                // Each row starts the same selection screen, and only the request code differs, so
                // the returned value can be routed back to the correct label.
                startActivityForResult(new Intent(this,SecertSelectActivity.class),COMUNICATE);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }
            case R.id.main_me_setting_lookfor_data:{
                startActivityForResult(new Intent(this,SecertSelectActivity.class),LOOK_FOR_DATA);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }
            case R.id.main_me_setting_lookfor_news:{
                startActivityForResult(new Intent(this,SecertSelectActivity.class),LOOK_FOR_NEWS);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // SecertSelectActivity sets result code 1 when an item is tapped. Leaving it with Back
        // gives RESULT_CANCELED (0), so the labels stay as they were.
        if(resultCode==1)
        {
            // If the returned "type" is empty, a network toast appears and no label changes. The
            // selection screen's list holds only two non-empty entries.
            if(data.getExtras().getString("type").equals(""))
            {
                Toast.makeText(this,"网络不给力", Toast.LENGTH_SHORT).show();
            }else{
                // For example, tapping "所有人" after opening the screen with request code 2
                // (LOOK_FOR_DATA) sets mainMeSettingSecertSelectType1 to "所有人".
                switch (requestCode){
                    case COMUNICATE:{
                        mainMeSettingSecertSelectType.setText(""+data.getExtras().getString("type"));
                        break;
                    }
                    case LOOK_FOR_DATA:{
                        mainMeSettingSecertSelectType1.setText(""+data.getExtras().getString("type"));
                        break;
                    }
                    case LOOK_FOR_NEWS:{
                        mainMeSettingSecertSelectType2.setText(""+data.getExtras().getString("type"));
                        break;
                    }

                }

            }

        }
    }
}
