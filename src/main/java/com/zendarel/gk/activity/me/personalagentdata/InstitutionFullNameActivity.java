/*
 * Edits the institution's full name. intiview finds the views, attaches the shared watcher with a
 * limit of 8 and sets up the listeners. The back image returns result code 1 with no data. Saving
 * an empty box shows a toast; otherwise the name is posted with the institution id to the update
 * endpoint. Status 0 returns result code 1 with the new name under "fullName" and closes the
 * screen, while other replies and failures leave it open.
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
import android.widget.Toast;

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
 *机构全称
 */
public class InstitutionFullNameActivity extends AppCompatActivity {
    private ImageView itSidImg;
    private Button itSidBtn;
    private EditText itSidEd;
    private TextView itSidText;
    private MyBiz myBiz = new MyBiz();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);    //设置沉浸状态栏
        setContentView(R.layout.activity_institution_full_name);
        MyApplication.getInstance().getActivites().add(this);
        intiview();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(InstitutionFullNameActivity.this);
        super.onDestroy();
    }
    private void intiview() {
        itSidImg = (ImageView) findViewById(R.id.it_said_Button1);
        itSidBtn = (Button) findViewById(R.id.saidBtn);
        itSidEd = (EditText) findViewById(R.id.it_said_input_box);
        itSidText = (TextView) findViewById(R.id.it_said_prompt);
        // The shared watcher gets limit 8; the box starts empty because no current name is read
        // from the intent.
        itSidEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, itSidEd, itSidText, 8));
        addListener();
    }
    private void addListener() {
        itSidImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Going back and a successful save share result code 1; they differ only
                        // in whether a "fullName" extra is present.
                        setResult(1);
                        InstitutionFullNameActivity.this.finish();
            }
        });
        itSidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.saidBtn:
                        sendFullNmameRequest();
                        break;
                }
            }
        });
    }
    private void sendFullNmameRequest() {
        // Final so the callback can put the sent text into the result.
        final String signatureEd = itSidEd.getText().toString();
        // Only the exact empty string is stopped; text made only of spaces is sent as it is.
        if (signatureEd.equals("")) {
            Toast.makeText(this, "机构全称的签名", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("institutionId", MyApplication.getInstance().getId());
            params.put("name", signatureEd);
            Log.i("TAG", "全称  整个map里面的参数" + params);
            myBiz.myProjectPost(this, "http://203.0.113.10/gk/dc/updateInstitution", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String jsonSignature = new String(responseBody);
                    Log.i("TAG", "机构全称  点击了完成 的接口   机构全称模块的数据" + jsonSignature);
                    try {
                        JSONObject object = new JSONObject(jsonSignature);
                        int status = object.getInt("status");
                        // Only status 0 returns the name and closes the screen; other values, or a
                        // body that is not JSON, keep it open, and parse errors are only printed.
                        if (status == 0) {
                            Intent intent = new Intent(InstitutionFullNameActivity.this, MinePersonalDataActivity.class);
                            intent.putExtra("fullName", signatureEd);
                            setResult(1, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failures are only logged; the screen stays open with the text kept, so the
                    // user can press save again.
                    Log.i("TAG", "TAG机构全称请求的失败的地方" + error);
                }
            });
        }
    }
}
