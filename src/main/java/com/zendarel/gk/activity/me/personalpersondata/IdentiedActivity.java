/*
 * Shows an institution's certification details, passed in through the "certificationData" extra,
 * and lets the user give up that affiliation. onCreate reads the extra, registers the activity in
 * the application's list, binds the views in setView and then fills them in intiView. setView must
 * run first because intiView writes into the fields it assigns. onClick sends the close image to
 * finish and the button to sendAbandonRequest. That method posts applyStatus 0 for the stored
 * institution and closes the screen when the server answers with status 0.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.InstitutionsBiz;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.util.MyDialogUtils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.ToastView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 审核中心  机构认证成功的界面显示   点击 返回归属客户都  的页面
 */
public class IdentiedActivity extends Activity implements View.OnClickListener {
    private  ImageView auditImg,identityImg;
    private  TextView identityNameText,identityJobText,identityTimeText,
    companyNameText,institutionsTypeText,institutionsAuthenticatedText,dateText;
    private Button identityBtn;
    private InstitutionsBiz institutionsBiz = new InstitutionsBiz();
    private MainMeFragementVo mainMeFragementVo;
    private MyDialogUtils myDialogUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//去除状态栏
        setContentView(R.layout.audit_centre);
        Intent intent = getIntent();
        // May be null when the extra is absent; intiView then leaves the layout defaults in place
        // and sendAbandonRequest returns without sending.
        mainMeFragementVo = (MainMeFragementVo) intent.getSerializableExtra("certificationData");
        // Removed again in onDestroy; the two calls must stay paired.
        MyApplication.getInstance().getActivites().add(this);
        setView();
        intiView(mainMeFragementVo);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(IdentiedActivity.this);
        super.onDestroy();
    }

    private void setView() {
        auditImg = (ImageView) findViewById(R.id.audit_img);
        identityImg = (ImageView) findViewById(R.id.identity_img);
        identityNameText = (TextView) findViewById(R.id.identity_name);
        identityJobText = (TextView) findViewById(R.id.identity_job);
        identityTimeText = (TextView) findViewById(R.id.certification_time);
        companyNameText = (TextView) findViewById(R.id.company_name);
        identityBtn = (Button) findViewById(R.id.identity_layout_btn);
        institutionsTypeText = (TextView) findViewById(R.id.institutions_type_name_a);
        institutionsAuthenticatedText = (TextView) findViewById(R.id.institutions_authenticated_name);
        dateText = (TextView) findViewById(R.id.date_text);

    }

    private void intiView(MainMeFragementVo mainMeFragementVo) {
        // All view updates are skipped for a null value, so no getter is called on it.
        if(mainMeFragementVo != null){
            // The institution image path is appended to the files base URL; if the load fails, the
            // error drawable is shown in place of the logo.
            Glide.with(this)
                    .load("http://203.0.113.10/gkfiles/" + mainMeFragementVo.getInstitutionImage())
                    .error(R.drawable.personal_default)//设置错误图片
                    .into(identityImg);
            identityNameText.setText(mainMeFragementVo.getAbbreviation());
            identityJobText.setText(mainMeFragementVo.getInstitutionType());
            identityTimeText.setText(mainMeFragementVo.getAbbreviation());
            companyNameText.setText(mainMeFragementVo.getFullName());
            institutionsTypeText.setText(mainMeFragementVo.getInstitutionType());
            institutionsAuthenticatedText.setText("已认证");
            dateText.setText(mainMeFragementVo.getApplyTime());
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any other id is ignored.
        switch (view.getId()) {
            case R.id.audit_img:
                finish();  //关闭
                break;
            case R.id.identity_layout_btn:
                //点击返回归属客户
                sendAbandonRequest();
                break;
        }
    }

    private void sendAbandonRequest() {
        // Without the certification data there is no institution id to send, so no request is
        // made.
        if (mainMeFragementVo == null) {
            return;
        }
        final RequestParams requestParams = new RequestParams();
        // userId is turned into a string by appending an empty string. applyStatus 0 is the value
        // this request sends to give up the affiliation, as the log line below records.
        requestParams.put("userId",MyApplication.getInstance().getId()+"");
        requestParams.put("instutionId",mainMeFragementVo.getInstitutionId());
        requestParams.put("applyStatus",0);
        Log.i("TAG","TAG放弃归属机构关系的===="+"参数" +requestParams);
        // The response body is decoded with the platform default charset and parsed as JSON, the
        // same way the other screens here handle responses.
        institutionsBiz.AgentactivityGet(IdentiedActivity.this,"http://203.0.113.10/gk/dc/applyInstitution",requestParams,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String s1 = new String(bytes);
                Log.i("TAG","TAG请求的成功的参数==="+s1);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s1);
                    int status = jsonObject.getInt("status");
                    // Only status 0 shows the success toast and closes the screen. Other statuses and
                    // parse errors leave it open with a failure toast.
                    if(status == 0){
                        System.out.println(" 放弃归属机构的关系    " + new String(bytes));
                        ToastView.showToast(IdentiedActivity.this, R.drawable.toast_img, "放弃归属成功");
                        finish();
                    }else{
                        ToastView.showToast(IdentiedActivity.this, R.drawable.toast_img, "放弃归属失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastView.showToast(IdentiedActivity.this, R.drawable.toast_img, "放弃归属失败");
                }
            }

            // A transport failure only logs the throwable; no toast is shown and the screen stays
            // open.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                //失败
                Log.i("TAG","TAG申请加入的失败的原因"+throwable);
            }
        });
    }
}
