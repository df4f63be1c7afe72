/*
 * Edits the user's signature text and saves it to the server. onCreate registers the activity in
 * the application's list, reads the current text from the "signature" extra and calls intiView.
 * intiView fills the input, shows a count against a limit of 15 and attaches the listeners.
 * sendSignatureRequest posts the text and, on status 0, returns it to the caller with result code
 * 10. The back image returns code 5 with no data.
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
 *
 * 当前阶段 个人资料  修改   个性签名  修改 输入的 签名
 */
public class IndividualitySignatureActivity extends Activity {
    private int personality;
    private ImageView  signature;
    private Button signatureSaidBtn;
    /**
     * Required by intiView, which calls length() on it directly, so the caller must pass the
     * "signature" extra.
     */
    String signatureText;
    private EditText signatureSaidInput;      //个性签名输入框
    private TextView signatureSaidPrompt;     //个性签名提示框
    private MyBiz myBiz = new MyBiz();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//去除状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_individuality_signature);
        MyApplication.getInstance().getActivites().add(this);
        //intent传递数据
        signatureText = getIntent().getStringExtra("signature");
        //界面数据显示
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(IndividualitySignatureActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        signature = (ImageView) findViewById(R.id.signature_said_Button1);
        signatureSaidBtn = (Button) findViewById(R.id.signature_saidBtn);
        signatureSaidInput = (EditText) findViewById(R.id.signature_said_input_box);
        signatureSaidInput.setText(signatureText);
        // Moves the cursor to the end of the existing text so that typing appends to it.
        signatureSaidInput.setSelection(signatureSaidInput.getText().toString().length());

        signatureSaidPrompt = (TextView) findViewById(R.id.signature_said_prompt);
        // Sets the initial counter; for example, a 5-character signature shows "5/15". After that,
        // the watcher below receives the same limit of 15 and the prompt view to update.
        signatureSaidPrompt.setText(signatureText.length()+"/15");

        signatureSaidInput.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, signatureSaidInput, signatureSaidPrompt, 15));
        //添加监听
        addListener();
    }
    //添加监听
    private void addListener() {
        signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 5 with no intent returns no signature to the caller.
                setResult(5);
                finish();
            }
        });

        signatureSaidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    //点击了完成
                    case R.id.signature_saidBtn :
                     sendSignatureRequest();
                        break;

                }
            }
        });
    }
    //个性签名模块    所有post请求的数据
    private void sendSignatureRequest() {
       // Declared final so the response callback returns exactly the text that was sent, even if
       // the input is edited while the request runs.
       final String signatureEd = signatureSaidInput.getText().toString();
        // Only a completely empty string is rejected; text made only of spaces is sent as it is.
        if(signatureEd.equals("")){
         Toast.makeText(IndividualitySignatureActivity.this,"请给自己个性签名",Toast.LENGTH_SHORT).show();
        }else{
            RequestParams params = new RequestParams();
            params.put("userId", MyApplication.getInstance().getId());
            params.put("signature", signatureEd);
            Log.i("TAG","个性签名 整个map里面的参数"+params);
            myBiz.myProjectPost(IndividualitySignatureActivity.this, "http://203.0.113.10/gk/dc/updateUser", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String s1 = new String(bytes);
                    Log.i("TAG", "个性签名  点击了完成 的接口   个性签名模块的数据" + s1);
                    try {
                        JSONObject jsonObject = new JSONObject(s1);
                        int status = jsonObject.getInt("status");
                        // A non-zero status, or a parse error caught below, leaves the screen open
                        // with no message so the user can retry.
                        if (status == 0) {
                            Intent intent = new Intent(IndividualitySignatureActivity.this, MinePersonalDataActivity.class);
                            intent.putExtra("signature",signatureEd);
                            setResult(10,intent);
                            IndividualitySignatureActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Transport failures are only logged.
                    Log.i("TAG","TAG个人登录的时候个性签名"+throwable);
                }
            });
        }


    }

}
