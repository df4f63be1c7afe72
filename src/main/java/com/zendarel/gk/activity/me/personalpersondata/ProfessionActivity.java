/*
 * Shows a single-choice list of professions loaded from the server and saves the chosen one for
 * the current user. onCreate reads the previous screen's job extra, wires the cancel and save
 * buttons and starts the GET request, whose success handler builds the list adapter with that job.
 * The save button sends the userId and the current value of type. On status 0 that value is stored
 * on MyApplication, returned with result code 12 under the "job" extra, and the screen finishes.
 * The activity adds itself to the application's activity list on create and removes itself on
 * destroy.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.me.otheradapter.MeprofessionAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.entity.my.MyProfessionalEntity;
import com.zendarel.gk.parser.MyParser;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.MinePersonalDataActivity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 个人信息页面下点击职业
 */
public class ProfessionActivity extends Activity {
    private ListView professionalListview;
    private ImageView professionCancelBtn;
    private Button professionSaveBtn;
    /**
     * Value sent as "job" by sendSaveRequest and handed back to the caller; it starts empty and is
     * changed only through setType.
     */
    private String type = "";
    /**
     * Current job from the "job" extra, handed to the adapter; getStringExtra gives null when the
     * extra is absent.
     */
    String job;//上个界面传过来的职位
    MainMeFragementVo mainMeFragementVo = new MainMeFragementVo();
    MyBiz myBiz = new MyBiz();

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_profession);
        // Registers this instance in the application's activity list; onDestroy removes the same
        // instance.
        MyApplication.getInstance().getActivites().add(this);
        job = getIntent().getStringExtra("job");

        professionalListview = (ListView) findViewById(R.id.professional_listview);
        // Single choice mode lets the list keep at most one checked row.
        professionalListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        professionCancelBtn = (ImageView) findViewById(R.id.project_profession_cancel);
        professionCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        professionSaveBtn = (Button) findViewById(R.id.project_profession_save);
        professionSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSaveRequest();
            }
        });

        // Loading starts only after the list view is found, since the success callback sets its
        // adapter.
        sendProfessionRequest();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(this);
        super.onDestroy();
    }

    /**
     * 职位获取的数据
     */
    private void sendProfessionRequest() {

        RequestParams strengParams = new RequestParams();
        strengParams.put("userId", MyApplication.getInstance().getId());
        Log.i("TAG", "职业 整个map里面的参数" + strengParams);
        myBiz.myProjectGet(ProfessionActivity.this, "http://203.0.113.10/gk/dc/getUserType", strengParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String String = new String(bytes);
                Log.i("TAG", "职业  点击了完成 的接口   职业模块的数据" + String);
                try {
                    JSONObject myObject = new JSONObject(String);
                    // getInt throws if status is missing or not numeric; the catch below only
                    // prints the error, and the list stays without an adapter.
                    int myStatus = myObject.getInt("status");
                    //请求成功时返回的数据解析
                    if (myStatus == 0) {
                        // Only status 0 builds rows; any other status leaves the list empty
                        // without any message.
                        List<MyProfessionalEntity> myProjectList = MyParser.myProfessionalEntity(myObject);
                        intiView(myProjectList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("TAG", "职业  点击了完成的接口  职业 完成的数据失败的Throwable" + throwable);
            }
        });

    }
    private void intiView(List<MyProfessionalEntity> myProjectList) {
        // A new adapter is built for each response and replaces any earlier one on the list.
        MeprofessionAdapter adapter = new MeprofessionAdapter(ProfessionActivity.this, myProjectList, job);
        professionalListview.setAdapter(adapter);
    }

    /**
     * 点击了完成后的事件
     */
    private void sendSaveRequest() {
        RequestParams strengParams = new RequestParams();
        strengParams.put("userId", MyApplication.getInstance().getId());
        // Sends whatever type holds at click time, including its initial empty value.
        strengParams.put("job", type);
        Log.i("TAG", "点击了保存职业的========" + strengParams);
        myBiz.myProjectPost(ProfessionActivity.this, "http://203.0.113.10/gk/dc/updateUser", strengParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String String = new String(bytes);
                Log.i("TAG", "职业  点击了完成 的接口 职业模块的数据" + String);
                try {
                    JSONObject myObject = new JSONObject(String);
                    int myStatus = myObject.getInt("status");
                    //保存成功时把职业带回上个界面
                    if (myStatus == 0) {
                        ((MyApplication) getApplication()).setJob(type);
                        Intent intent = new Intent(ProfessionActivity.this, MinePersonalDataActivity.class);
                        intent.putExtra("job", type);
                        // Result code 12 with the "job" extra goes to the launching activity's
                        // onActivityResult; on a nonzero status neither this nor finish runs, so
                        // the screen stays open.
                        setResult(12, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network failures are only logged; the screen stays open and no result is set.
                Log.i("TAG", "ATG职业请求失败的原因======" + throwable);
            }
        });
    }
}
