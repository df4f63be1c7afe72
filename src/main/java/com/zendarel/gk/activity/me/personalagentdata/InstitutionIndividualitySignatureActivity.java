/*
 * Lets an institution account edit its personal signature. onCreate reads the current text from
 * the "signature" intent extra, and intiView shows it in an edit box with a counter capped at 15
 * characters. sendSignatureRequest then posts the edited text together with the institution id
 * from MyApplication. When the JSON reply has status 0, the text goes back to the starting
 * activity with result code 5 and the screen closes. The activity adds itself to the application's
 * activity list in onCreate and removes itself in onDestroy.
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
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.MinePersonalDataActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 机构的个性签名
 */
public class InstitutionIndividualitySignatureActivity extends AppCompatActivity {

    private ImageView institutionImg;
    private Button institutionBtn;
    private EditText institutionEdit;
    /**
     * Text received from the launching screen. Its length is read without a check for the cursor
     * position and the counter, so the caller must supply the "signature" extra.
     */
    String signature;
    private TextView promptText;
    private MyBiz myBiz = new MyBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_institution_individuality_signature);
        // This registration in the shared activity list is paired with the removal in onDestroy.
        MyApplication.getInstance().getActivites().add(this);
        signature = getIntent().getStringExtra("signature");
        intiView();

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(InstitutionIndividualitySignatureActivity.this);
        super.onDestroy();
    }


    //初始化控件
    private void intiView() {
        institutionImg = (ImageView) findViewById(R.id.institution_said_Button1);
        institutionBtn = (Button) findViewById(R.id.saidBtn_institution);
        institutionEdit = (EditText) findViewById(R.id.institution_input_box);
        institutionEdit.setText(signature);
        // Places the cursor after the last character so typing continues at the end. For example,
        // a 6-character signature gives selection 6 and the counter text "6/15".
        institutionEdit.setSelection(signature.length());
        promptText = (TextView) findViewById(R.id.institution_prompt);
        promptText.setText(signature.length() + "/15");
        //调用编辑框判断类，判断最大输入值
        institutionEdit.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, institutionEdit, promptText, 15));
        addListener();
    }

    private void addListener() {
        //机构个性签名页面返回个人资料页面
        institutionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //机构提交个性签名
        institutionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendSignatureRequest();

            }
        });
    }

    /**
     * 机构：请求个人资料个性签名新修改的数据
     */
    private void sendSignatureRequest() {
        final String signatureEdit = institutionEdit.getText().toString();
        // Input that Utils.isSpaceString reduces to zero length is rejected with a toast, and no
        // request is sent.
        if (Utils.isSpaceString(signatureEdit).length() == 0) {
            Toast.makeText(InstitutionIndividualitySignatureActivity.this, "给机构来个个性签名", Toast.LENGTH_SHORT).show();

        } else {
            RequestParams params = new RequestParams();
            // The update goes to the updateInstitution endpoint, which the abbreviation and
            // introduction screens also use, keyed by the institution id.
            params.put("institutionId", MyApplication.getInstance().getId());
            params.put("signature", signatureEdit);
            Log.i("TAG", "机构个性签名 整个map里面的参数" + params);
            myBiz.myProjectPost(InstitutionIndividualitySignatureActivity.this, "http://203.0.113.11/gk/dc/updateInstitution", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // The reply bytes are decoded with the platform default charset before being
                    // parsed as JSON.
                    String jsonSignature = new String(bytes);
                    Log.i("TAG", "机构登录的时候个性签名  点击了完成 的接口   机构的个性签名模块的数据" + jsonSignature);
                    try {
                        JSONObject object = new JSONObject(jsonSignature);
                        int status = object.getInt("status");
                        // Only status 0 returns the text to the caller. A reply that cannot be
                        // parsed or lacks "status" falls to the catch and shows a toast.
                        if (status == 0) {
                            Intent intent = new Intent(InstitutionIndividualitySignatureActivity.this, MinePersonalDataActivity.class);
                            intent.putExtra("signature", signatureEdit);
                            // Result code 5 and the "signature" extra are delivered to the
                            // activity that started this one for a result. The class named on the
                            // intent plays no part in that delivery.
                            setResult(5, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(InstitutionIndividualitySignatureActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A network failure is only logged, and the screen stays open so the user can
                    // submit again.
                    Log.i("TAG", "TAG机构登录的时候个性签名失败的" + throwable);
                }
            });


        }

    }
}
