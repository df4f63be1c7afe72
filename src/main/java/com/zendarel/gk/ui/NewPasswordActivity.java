/*
 * Lets a user set a new password for the phone number passed in the "phone" extra: setPassword
 * rejects input shorter than 6 characters, then posts the phone, account type and new password to
 * the update endpoint. An error prompt stays visible for 3000 ms while the button is disabled,
 * until a Timer posts message 1 to the handler, which hides the prompt and re-enables the button.
 * On a status of 0, a success toast is shown and message 0 is delayed 3000 ms, after which the
 * handler opens InstitutionActivity or LoginActivity according to the "type" extra and finishes
 * this screen.
 */
package com.zendarel.gk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.widget.ToastView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @fileName NewPasswordActivity.java
 * @description 重置登录密码
 */
public class NewPasswordActivity extends Activity {
    private ImageView returnimg;
    private EditText passwordEt;
    private RelativeLayout errorNewResetLayout;
    private ImageView errorNewReset;
    private TextView passwordprompt;
    private Button passwordBtn;
    /**
     * The phone number from the launching intent; it is sent unchanged, and if the extra is
     * missing it is null.
     */
    private String isPhone;
    private Toast toast;
    private boolean isShow;
    LoginRegisterBiz loginRegisterBiz=new LoginRegisterBiz();
    String pasw="12345678";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_password);
        MyApplication.getInstance().getActivites().add(this);
        isPhone=getIntent().getStringExtra("phone");
        Log.i("TAG","TAG手机号"+isPhone);
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(NewPasswordActivity.this);
        super.onDestroy();
    }

    /**
     * 重置密码
     */
    private void setPassword() {
        // Both checks show the same prompt; "" has length 0, so the second check alone would also
        // reject it, and "abc12" (5 characters) fails it too.
        String newPasw=passwordEt.getText().toString();
        if (newPasw.equals("")) {
            passwordBtn.setEnabled(false);
            //错误的提示
            errorNewResetLayout.setVisibility(View.VISIBLE);
            passwordprompt.setText("密码不能小于6位");
            passwordprompt.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);

        } else if (newPasw.length() < 6) {
            passwordBtn.setEnabled(false);
            errorNewResetLayout.setVisibility(View.VISIBLE);
            passwordprompt.setText("密码不能小于6位");
            passwordprompt.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        } else{
            // Unlike LoginActivity, the new password is sent as the typed text, without an MD5
            // digest.
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", isPhone);
            // A "type" extra of 0, or no extra at all, selects the personal account type; any
            // other value selects the institution type.
            map.put("type", getIntent().getIntExtra("type", 0) == 0 ? "个人" : "机构");
            map.put("newPassword",newPasw);
            RequestParams params = new RequestParams(map);
            loginRegisterBiz.setNewPasswordPost(NewPasswordActivity.this,
                    "http://203.0.113.11/gk/dc/updatePasword", params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers,
                                              byte[] bytes) {

                            String jsonDatasSetPassword = new String(bytes);
                            Log.i("TAG","TAG请求成功");
                            Log.i("TAG","jsonDatasSetPassword忘记密码的请求"+jsonDatasSetPassword);

                            JSONObject obj;
                            try {
                                obj = new JSONObject(jsonDatasSetPassword);
                                int status = obj.getInt("status");
                                // Only status 0 counts as success; every other status, a parse
                                // error or a transport failure shows the same failure toast and
                                // leaves the user on this screen.
                                if(status==0){
                                    ToastView.showToast(getApplicationContext(), R.drawable.toast_img, "重置成功");
                                    Message message= Message.obtain();
                                    message.what=0;
                                    // The 3000 ms delay lets the success toast show before the
                                    // handler switches screens.
                                    handler.sendMessageDelayed(message,3000);
                                } else {
                                    ToastView.showToast(getApplicationContext(), R.drawable.toast_img, "重置失败");
                                }

                            } catch (Exception e) {
                                // Unlike validation errors, server-side failures do not disable
                                // the button, so the user can retry at once.
                                e.printStackTrace();
                                ToastView.showToast(getApplicationContext(), R.drawable.toast_img, "重置失败");
                            }

                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes,
                                              Throwable throwable) {
                            Log.i("TAG","TAG忘记密码的请求失败"+throwable);
                            ToastView.showToast(getApplicationContext(), R.drawable.toast_img, "重置失败");
                        }
                    });

        }
    }


    private void intiView() {
        returnimg= (ImageView) findViewById(R.id.return_reset_new);  //返回
        passwordEt= (EditText) findViewById(R.id.new_reset_phone);  //设置密码
        errorNewResetLayout= (RelativeLayout) findViewById(R.id.error_new_reset_layout);
        errorNewReset= (ImageView) findViewById(R.id.error_new_reset);
        passwordprompt= (TextView) findViewById(R.id.reset_new_prompt);  //提示文字
        passwordBtn= (Button) findViewById(R.id.new_reset_set_password); //确认修改的按钮
    }

    /**
     * Not registered as a listener in the shown code; it handles the back and reset buttons by id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.return_reset_new:
                finish();
                break;

            //点击重置密码按钮
            case R.id.new_reset_set_password:
                    setPassword();
                break;

            default:
                break;

        }
    }


    /**
     * Created on the main thread, so Timer messages and the delayed success message both run on
     * the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    errorNewResetLayout.setVisibility(View.GONE);
                    timer.cancel();
                    timer = null;
                    passwordBtn.setEnabled(true);

                    break;
                // Uses the same "type" rule as the request: non-zero goes to InstitutionActivity,
                // 0 or missing goes to LoginActivity.
                case 0:
                    if (getIntent().getIntExtra("type", 0) != 0) {
                        startActivity(new Intent(NewPasswordActivity.this,InstitutionActivity.class));
                    }else {
                        startActivity(new Intent(NewPasswordActivity.this,LoginActivity.class));
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Each validation error replaces it with a new Timer; handler case 1 cancels it and sets it
     * back to null.
     */
    Timer timer = null;

    /**
     * Fires once after 3000 ms on the Timer thread and only posts message 1 for the handler to act
     * on.
     */
    private class MyTimeTask extends TimerTask {

        @Override
        public void run() {

            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }
}
