/*
 * Lets the user pick one of two gender values, saves it to the server and returns the choice to
 * the caller. onCreate registers the activity in the application's activity list, highlights the
 * incoming value from the "ssx" extra and wires the cancel and complete buttons; onDestroy removes
 * the activity from the list. The gender field is the shared state: intiView seeds it, onClick
 * overwrites it, and sendGenderRequest posts it. On status 0 it hands the value back under "sex"
 * with result code 11.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.MinePersonalDataActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *当前阶段     个人资料 修改    性别  修改 输入性别
 */
public class GenderActivity extends Activity{
    private  Button genderCancel,genderComplete;
   private  Button maleTextMale,femaleTextFemale;
    /**
     * 1 for the male choice and 0 for the female choice; the int default of 0 stands until
     * intiView or onClick sets it.
     */
    private int gender;
    private MyBiz myBiz = new MyBiz();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//去除状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_gender);
        // Paired with the removal in onDestroy so the shared list does not keep this activity
        // after it is destroyed.
        MyApplication.getInstance().getActivites().add(this);
        //界面数据显示
        intiView();
        //添加监听
        addListener();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(GenderActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        genderCancel = (Button) findViewById(R.id.genderCancel);
        genderComplete = (Button) findViewById(R.id.genderComplete);

        maleTextMale = (Button) findViewById(R.id.maleText);
        femaleTextFemale = (Button) findViewById(R.id.femaleText);
        Intent intent = getIntent();
        // Any value other than 1 falls into the female branch, including a missing extra that
        // defaults to 0. For example, "ssx"=1 highlights male and sets gender to 1, while "ssx"=2
        // highlights female and leaves gender at 0.
        int mygender = intent.getIntExtra("ssx",0);
        if( mygender== 1){
            //男
            maleTextMale.setTextColor(getResources().getColor(R.color.institutions_font));
            gender = 1;
        }else {
            //女
            femaleTextFemale.setTextColor(getResources().getColor(R.color.institutions_font));
        }

    }

    private void addListener() {
        genderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without setResult, so the caller gets no data and the server is
                // not contacted.
                finish();
            }
        });

        genderComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached only to genderComplete, so the switch always takes
                // this case.
                switch (v.getId()){
                    //点击了完成
                    case R.id.genderComplete :
                      sendGenderRequest();
                        break;

                }
            }
        });
    }

   //性别模块    所有post请求的数据
    private void sendGenderRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getId());
        // gender starts as the choice highlighted in intiView and changes when a choice is
        // tapped in onClick, so pressing complete without a tap sends the highlighted choice.
        params.put("sex",gender );
        Log.i("TAG","TAG性别的SEX========"+params);
        myBiz.myProjectPost(GenderActivity.this, "http://203.0.113.10/gk/dc/updateUser", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String s1 = new String(bytes);
                Log.i("TAG", "呢称  点击了完成 的接口  性别模块的数据" + s1);
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    // getInt throws when "status" is missing or not numeric; the catch below
                    // prints the stack trace and the screen stays open.
                    int status = jsonObject.getInt("status");
                    // A non-zero status leaves the screen open with no message, so the user can
                    // press complete again.
                    if (status == 0) {
                        Intent intent = new Intent(GenderActivity.this, MinePersonalDataActivity.class);
                        intent.putExtra("sex",gender);
                        // Code 11 with the "sex" extra is what the caller receives. gender is read
                        // here, when the response arrives, so a choice tapped while the request
                        // was running is the one returned.
                        setResult(11,intent);
                        GenderActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A transport failure also leaves the screen open with no message.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    //点击监听方法
    public void onClick(View view){
        // Resets both choices first so that only the tapped one is highlighted after the switch. A
        // view id other than the two choices leaves both reset and gender unchanged.
        clearSelection();
        switch (view.getId()) {
            case R.id.maleText :
                maleTextMale.setTextColor(getResources().getColor(R.color.institutions_font));
                gender = 1;
                break;
            case R.id.femaleText:
                femaleTextFemale.setTextColor(getResources().getColor(R.color.institutions_font));
                gender = 0;
                break;
        }
    }

    //点击前
    private void clearSelection() {
        maleTextMale.setTextColor(getResources().getColor(R.color.color_e));
        femaleTextFemale.setTextColor(getResources().getColor(R.color.color_e));
    }
}
