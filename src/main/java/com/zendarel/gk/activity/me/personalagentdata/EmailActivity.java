/*
 * Edits the institution's contact email. onCreate reads the current address from the "email"
 * extra, and intiView fills the box, puts the cursor at the end and shows the count against a
 * limit of 20. It also attaches the shared watcher from EditTextChangeUtil. The save button posts
 * the box text to the institution update endpoint. Status 0 returns the new address to the caller
 * with result code 3 and closes the screen; other replies and failures leave the screen open.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.MinePersonalDataActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 邮箱
 */
public class EmailActivity extends AppCompatActivity {
    private ImageView emailImg;
    private Button emailButton;
    private EditText emailEd;
    private TextView emailText;
    private MyBiz myBiz = new MyBiz();
    /**
     * Address passed in by the caller, trimmed; used only to fill the box and the counter.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);    //设置沉浸状态栏
        setContentView(R.layout.activity_email);
        MyApplication.getInstance().getActivites().add(this);
        // The caller must send an "email" extra, since trim() is called on it directly.
        email = getIntent().getStringExtra("email").trim();
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(EmailActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        emailImg = (ImageView) findViewById(R.id.email_Button1);
        emailButton = (Button) findViewById(R.id.email_saidBtn);
        emailEd = (EditText) findViewById(R.id.email_input_box);
        // For an empty address both branches leave the box empty, so the box always matches email.
        if (!email.equals("")) {
            emailEd.setText(email);
        } else {
            emailEd.setText("");
        }
        // Cursor after the last character, e.g. 10 for a 10-character address, and the counter
        // then starts at "10/20".
        emailEd.setSelection(email.length());
        emailText = (TextView) findViewById(R.id.email_prompt);
        emailText.setText(email.length() + "/20");
        // The watcher gets limit 20, matching the starting counter.
        emailEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, emailEd, emailText, 20));
        emailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.email_Button1:
                        finish();
                        break;
                }
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.email_saidBtn:
                        snedEmailRequest();
                        break;
                }
            }
        });
    }

    private void snedEmailRequest() {
        // This local shadows the field, so the callback returns the text that was sent, not the
        // original address.
        final String email = emailEd.getText().toString();
        RequestParams params = new RequestParams();
        params.put("institutionId", MyApplication.getInstance().getId());
        // An empty box is sent as a single space, so the email parameter is never empty, yet the
        // caller still gets the empty string back.
        if (!email.equals("")) {
            params.put("email", email);
        } else {
            params.put("email", " ");
        }
        Log.i("TAG", "机构联系邮箱 整个map里面的参数" + params);
        myBiz.myProjectPost(this, "http://203.0.113.10/gk/dc/updateInstitution", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonIntroduction = new String(responseBody);
                Log.i("TAG", " 机构联系邮箱  点击了完成 的接口   机构联系邮箱模块的数据" + jsonIntroduction);
                try {
                    JSONObject object = new JSONObject(jsonIntroduction);
                    int status = object.getInt("status");
                    if (status == 0) {
                        Intent intent = new Intent(EmailActivity.this, MinePersonalDataActivity.class);
                        intent.putExtra("email", email);
                        // Result code 3 carries the saved text under the "email" extra.
                        setResult(3, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("TAG", " 机构联系邮箱  点击了完成的接口  机构联系邮箱完成的数据失败的Throwable" + error);
            }
        });
    }
}
