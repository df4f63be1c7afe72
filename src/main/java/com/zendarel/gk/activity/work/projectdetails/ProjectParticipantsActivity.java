/*
 * Shows a project summary passed in the "data" extra and lets the user apply to take part.
 * intiView reads the extra, binds the views and fills them through setDatas. The confirm button
 * calls ensureApply, and the flag field blocks repeat taps while a request is pending. When the
 * server returns status 0, the project is marked as taken in, a "com.zendarel.PART" intent with a
 * newly built row is broadcast, and the screen finishes with result 100 and the returned id. The
 * agreement text opens WebAgreementActivity with type "xieyi".
 */
package com.zendarel.gk.activity.work.projectdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.newproject.WebAgreementActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.Common;
import com.zendarel.gk.entity.home.ProjectDetail;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.entity.work.WorkPublishRows;
import com.zendarel.gk.parser.GsonParser;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class ProjectParticipantsActivity extends Activity implements View.OnClickListener {
    private ImageView pictureImg, labelCtiyImg, participationImg;
    private TextView ctiyNameTV, projectCompanyTV, projectTypeTV, participationTV;
    private TextView publishedTimeTV, applyTimeTV, abortTimeTV,TimeDateTV,applyDateTimeTV,abortDateTimeTV;
    private CheckBox agreeeChb;
    private Button ensureButton;
    private Switch switchBtn;
    /**
     * Null when the "data" extra is absent; setDatas then fills nothing and ensureApply sends no
     * projectId.
     */
    private ProjectDetail.Data data;
    /**
     * true means no apply request is pending; it is cleared before sending and set back to true
     * only after a network failure or when the agreement box is unchecked.
     */
    private boolean flag=true;
    private TextView agreement_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_project_participants);
        MyApplication.getInstance().getActivites().add(this);
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ProjectParticipantsActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        if (getIntent().getSerializableExtra("data") != null) {
            data = (ProjectDetail.Data) getIntent().getSerializableExtra("data");
        }
        agreement_text= (TextView) findViewById(R.id.agreement_text);
        ensureButton = (Button) findViewById(R.id.ensure);
        participationImg = (ImageView) findViewById(R.id.participationImg);
        ensureButton = (Button) findViewById(R.id.ensure);
        participationImg = (ImageView) findViewById(R.id.participationImg);
        pictureImg = (ImageView) findViewById(R.id.picture_img);
        labelCtiyImg = (ImageView) findViewById(R.id.label_icon_ctiy);
        ctiyNameTV = (TextView) findViewById(R.id.ctiy_text);
        projectCompanyTV = (TextView) findViewById(R.id.project_company_a);
        projectTypeTV = (TextView) findViewById(R.id.type_advertising_a);
        participationTV = (TextView) findViewById(R.id.participation_company_name);
        publishedTimeTV = (TextView) findViewById(R.id.participation_tv_a);//年份
        TimeDateTV= (TextView) findViewById(R.id.participation_tv_aa);//月-日
        applyTimeTV  = (TextView) findViewById(R.id.participation_tv_b);
        applyDateTimeTV= (TextView) findViewById(R.id.participation_tv_ab);
        abortTimeTV = (TextView) findViewById(R.id.participation_tv_c);
        abortDateTimeTV= (TextView) findViewById(R.id.participation_tv_ac);
        switchBtn = (Switch) findViewById(R.id.switch_btn);
        agreeeChb = (CheckBox) findViewById(R.id.agreee);


        ensureButton.setOnClickListener(this);
        participationImg.setOnClickListener(this);
        agreement_text.setOnClickListener(this);

        setDatas();

    }

    private void setDatas() {
        if (data != null) {
            // The cover may hold several comma-separated file names, and only the first is loaded
            // after the file server's base path. Example: "a.jpg,b.jpg" loads "a.jpg".
            if (data.getCover() != null && !data.getCover().equals("null")) {
                if(data.getCover().indexOf(",")==-1){
                   Glide.with(this).load("http://203.0.113.11/gkfiles/" + data.getCover()).into(pictureImg);
                }else {
                    Glide.with(this).load("http://203.0.113.11/gkfiles/"+data.getCover().split(",")[0]).into(pictureImg);
                }
            }
            // Each field is skipped when it is null or the literal text "null", which leaves the
            // layout's default text.
            if (data.getProjectName() != null && !data.getProjectName().equals("null")) {
                projectCompanyTV.setText(data.getProjectName());
            }
            if (data.getProjectTypeName() != null && !data.getProjectTypeName().equals("null")) {
                projectTypeTV.setText(data.getProjectTypeName());
            }
            if (data.getNickname() != null && !data.getNickname().equals("null")) {
                participationTV.setText(data.getNickname());
            }
            if (data.getCity() != null && !data.getCity().equals("null")) {
                ctiyNameTV.setText(data.getCity());
            }
            if (data.getNickname() != null && !data.getNickname().equals("null")) {
                participationTV.setText(data.getNickname());
            }
            // Text of 10 or more characters is read as year-month-day followed by a time:
            // splitting on '-' puts the year in one view, then month and day, with the day cut at
            // the first space, in the other. Text of 4 to 9 characters sets neither view, and text
            // shorter than 4 goes whole into the month-day view.
            if (data.getStartTime() != null && !data.getStartTime().equals("null")) {
               if (data.getStartTime().length()>=10){
               publishedTimeTV.setText(data.getStartTime().split("-")[0]);
               TimeDateTV.setText(data.getStartTime().split("-")[1]+"-"+data.getStartTime().split("-")[2].split(" ")[0] );
               }else if (data.getStartTime().length()<4){
                   TimeDateTV.setText(data.getStartTime());
               }

            }
            // The application end time is split the same way into its own pair of views.
            if (data.getShenqingEndTime() != null && !data.getShenqingEndTime().equals("null")) {
                if (data.getShenqingEndTime().length()>=10){
                    applyTimeTV.setText(data.getShenqingEndTime().split("-")[0]);
                    applyDateTimeTV.setText(data.getShenqingEndTime().split("-")[1]+"-"+data.getShenqingEndTime().split("-")[2].split(" ")[0]);
                }else if (data.getShenqingEndTime().length()<4 ){
                    applyDateTimeTV.setText(data.getShenqingEndTime());
                }

            }
            // getShaixuanEndTime is split the same way into the last pair of views.
            if (data.getShaixuanEndTime() != null && !data.getShaixuanEndTime().equals("null")) {
                if (data.getShaixuanEndTime().length()>=10){
                    abortTimeTV.setText(data.getShaixuanEndTime().split("-")[0]);
                    abortDateTimeTV.setText(data.getShaixuanEndTime().split("-")[1]+"-"+data.getShaixuanEndTime().split("-")[2].split(" ")[0]);
                }else if (data.getShaixuanEndTime().length()<4){
                    abortDateTimeTV.setText(data.getShaixuanEndTime());
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement_text://参与协议
                Intent intent =new Intent(this, WebAgreementActivity.class);
                intent.putExtra("type","xieyi");
                startActivity(intent);
                break;
            case R.id.participationImg:
                // The back image returns result 100 with no data, whereas the success path adds
                // "success" and "id" under the same code.
                setResult(100);
                finish();
                break;
            case R.id.ensure:
                // Ignores taps while a request is pending, so a quick double tap cannot send the
                // request twice.
                if (flag){
                    flag=false;
                    ensureApply();
                }
                break;
        }
    }

    private void ensureApply() {
        // If the agreement box is unchecked, nothing is sent and the flag is restored so the
        // button works again.
        if (agreeeChb.isChecked()) {
            RequestParams params = new RequestParams();
            if (data != null) {
                params.put("projectId", data.getId());
            }

            // Login type 0 sends the current id as "institutionId", and any other type sends it as
            // "userId".
            if (MyApplication.getInstance().getLogintype() == 0) {//企业或机构
                params.put("institutionId", MyApplication.getInstance().getId());
            } else {
                params.put("userId", MyApplication.getInstance().getId());
            }

            MyBiz myBiz = new MyBiz();
            myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/takeInProject", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String json = new String(bytes);
                    Log.i("TAG", "申请参与成功" + json);
                    // common.getData() serves as the toast text on both outcomes and, on success,
                    // also as the id for the broadcast row and the activity result.
                    Common common = GsonParser.jsonToBean(json, Common.class);
                    if (common.getStatus() == 0) {
                        //申请成功
                        if (data != null){
                            // Marks the object that was passed in as joined; takeIn is stored as
                            // the string "true".
                            data.setTakeIn("true");
                        }
                        ToastUtils.showLongToast(ProjectParticipantsActivity.this, common.getData());
                        // The "row" extra holds a row whose content copies the name, cover, city
                        // and description from data, uses the current device time as its start
                        // time, and takes the returned id as its id.
                        Intent action =new Intent("com.zendarel.PART");
                        WorkPublishRows rows = new WorkPublishRows();
                        WorkPublishRowContent content = new WorkPublishRowContent();
                        content.setProjectName(data.getProjectName());
                        content.setCover(data.getCover());
                        content.setCity(data.getCity());
                        content.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        content.setDescription(data.getDescription());
                        rows.setContent(content);
                        rows.setId(common.getData());
                        // The "flag" extra set to "part" labels the kind of broadcast for its
                        // receivers.
                        action.putExtra("flag","part");
                        action.putExtra("row", rows);
                        sendBroadcast(action);
                        goBackProjectDetail(common.getData());
                    } else {
                        ToastUtils.showLongToast(ProjectParticipantsActivity.this, common.getData());
                    }
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Re-enables the confirm button after a network failure so the user can try
                    // again.
                    flag=true;
                    ToastUtils.showLongToast(ProjectParticipantsActivity.this, "申请失败");
                }
            });
        }else {
            flag=true;
        }
    }

    /**
     * Finishes with result code 100, "success" set to true and the id returned by the server.
     */
    private void goBackProjectDetail(String id) {
        Intent intent = new Intent();
        intent.putExtra("success", true);
        intent.putExtra("id", id);
        setResult(100, intent);
        finish();
    }
}
