/*
 * Drives the forgot-password screen. The user enters an 11-character phone number and taps the SMS
 * button. The activity then asks the server whether the number is registered, requests a code, and
 * shows a 60-second countdown on the button. A successful code request stores the server's data
 * string and wires the set-password button to setNewPassword, which compares the typed code with
 * that string and, on a match, opens NewPasswordActivity with the phone. Error prompts appear at
 * once and are hidden three seconds later by a Timer whose task posts message 1 to the shared
 * handler, which also re-enables the buttons. The countdown thread and the timer task change no
 * views themselves; both only post messages to the handler.
 */
package com.zendarel.gk.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * onClick below routes the back image and the SMS button by view id; the set-password button gets
 * a separate listener only after a code has been received.
 */
public class ForgotPasswordActivity extends Activity implements OnClickListener {
    private final static String TAG = "ForgotPasswordActivity";
    private EditText back_phone;//获取输入手机号的输入框
    private Button find;// 设置密码按钮
    private ImageView return_reset;// 回退按钮
    private boolean isFirsts;
    private Button SMS_acquire;// 获取短信
    private EditText verificationET;// 验证码的输入框
    private ImageView reset_password_Img;//设置密码的小眼睛
    private RelativeLayout errorResetLayout;
    private ImageView errorReset;
    private TextView forgetTV;

    private String phoneET;
    private String back_VerificationET;

    private EditText graphics_reset;
    private EditText sms_reset;

    /**
     * Seconds left in the SMS countdown. The countdown thread writes it and the handler reads it
     * when it builds the button text; it is 0 until a countdown runs.
     */
    private int second = 0;
    /**
     * Handler message codes: SECOND_END (0) restores the SMS button, SECOND_START (2) shows the
     * remaining seconds, and the literal 1 sent by MyTimeTask hides the error prompt, so the three
     * values must stay distinct.
     */
    private final int SECOND_END = 0;
    private final int SECOND_START = 2;

    /**
     * Code string returned by the sendcode request; setNewPassword compares the user's input
     * against it.
     */
    private String data;
    private String verification;
    /**
     * Phone number captured when the SMS button is tapped; the response callbacks read it again,
     * and setNewPassword overwrites it from the input field.
     */
    private String phone;

    /**
     * Issues the HTTP requests; each call takes this activity, a URL, the params and a loopj
     * response handler whose callbacks update the views here.
     */
    LoginRegisterBiz loginRegisterBiz = new LoginRegisterBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forgot_password);
        // Joins the application's shared activity list so ImmediatelyRegisteredActivity's back
        // handling can finish it; onDestroy removes it again.
        MyApplication.getInstance().getActivites().add(this);
        isFirsts = getIntent().getBooleanExtra(MyApplication.isFirstJudge, false);
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ForgotPasswordActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        return_reset = (ImageView) findViewById(R.id.return_reset);
        reset_password_Img = (ImageView) findViewById(R.id.reset_password_Img);
        back_phone = (EditText) findViewById(R.id.reset_phone);
        verificationET = (EditText) findViewById(R.id.reset_password);
        SMS_acquire = (Button) findViewById(R.id.reset_acquire);
        errorResetLayout = (RelativeLayout) findViewById(R.id.error_reset_layout);
        errorReset = (ImageView) findViewById(R.id.error_reset);
        forgetTV = (TextView) findViewById(R.id.reset_prompt);
        find = (Button) findViewById(R.id.reset_set_password);

    }

    /**
     * Watches the phone field and keeps the SMS button enabled only while the text is exactly 11
     * characters: 7 characters disable it, 11 enable it, and clearing the field also shows the
     * empty-number prompt for three seconds.
     */
    private void addListener() {
        back_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every branch of the chain below sets the selected and enabled state again, so
                // the final state comes from that chain and not from this check.
                if (TextUtils.isEmpty(back_phone.getText().toString())) {
                    SMS_acquire.setSelected(true);
                    SMS_acquire.setEnabled(true);
                } else {
                    SMS_acquire.setSelected(false);
                    SMS_acquire.setEnabled(false);
                }
                if (back_phone.getText().toString().equals("")) {
                    SMS_acquire.setSelected(false);
                    SMS_acquire.setEnabled(false);
                    errorResetLayout.setVisibility(View.GONE);
                    forgetTV.setText("手机号不能为空");
                    forgetTV.setVisibility(View.VISIBLE);
                    // After 3000 ms the task posts message 1, which hides the error layout and
                    // re-enables both buttons.
                    timer = new Timer();
                    timer.schedule(new MyTimeTask(), 3000);
                } else if (back_phone.getText().toString().length() != 11) {
                    errorResetLayout.setVisibility(View.GONE);
                    SMS_acquire.setSelected(false);
                    SMS_acquire.setEnabled(false);

                } else {
                    errorResetLayout.setVisibility(View.GONE);
                    SMS_acquire.setSelected(true);
                    SMS_acquire.setEnabled(true);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than these two cases do nothing.
        switch (v.getId()) {
            case R.id.return_reset:
                //返回键
                if (isFirsts) {
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.reset_acquire:
                judgeForgetCode();
                break;
        }
    }

    //短信倒计时的刷新及错误提示的隐藏
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created with the activity, so it runs on the main thread's looper where view updates
            // must happen; any what value other than 0, 1 and 2 is ignored.
            switch (msg.what) {
                case SECOND_START:
                    // Reads the shared second field when the message is processed, so the first
                    // tick shows "sent  60s" and later ticks show whatever the countdown thread
                    // has left.
                    String secondText = String.valueOf(second);
                    SMS_acquire.setEnabled(false);
                    SMS_acquire.setText("已发送" + "  " + secondText + "s");
                    SMS_acquire.setVisibility(View.VISIBLE);
                    break;
                case SECOND_END:
                    SMS_acquire.setEnabled(true);
                    SMS_acquire.setBackgroundColor(getResources().getColor(R.color.color_f));
                    SMS_acquire.setText(R.string.acquire);
                    break;
                case 1:
                    // Ends an error display: the timer is cancelled and cleared so the next error
                    // creates a fresh one, and buttons disabled by a failed check become usable
                    // again.
                    errorResetLayout.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                    SMS_acquire.setEnabled(true);
                    find.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Validates the captured phone, then chains two requests: isUsePhoneRegister with phone and
     * type, and, when its status is 1, sendcode with the same params. For example, loginType 1
     * sends type 个人 and any other value sends 机构.
     */
    private void judgeForgetCode() {
        phone = back_phone.getText().toString();
        SMS_acquire.setEnabled(true);
        // An empty or non-11-character number disables the SMS button and shows the prompt; the
        // timer message re-enables the button three seconds later.
        if (phone.equals("")) {
            SMS_acquire.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        } else if (phone.length() != 11) {
            SMS_acquire.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        } else {
            RequestParams params = new RequestParams();
            int loginType = ((MyApplication) getApplication()).getLogintype();
            Log.d(TAG, "--------------loginType::::" + loginType);
            String type = "";
            if (loginType == 1) {
                // 个人
                type = "个人";
            } else {
                //机构
                type = "机构";
            }
            /**
             * 判断该手机号是否注册过
             */
            String forgotPasswordUrl = "http://203.0.113.10/gk/dc/isUsePhoneRegister";

            params.put("phone", phone);
            params.put("type", type);
            Log.i("TAG", "忘记密码整个map里面的参数" + params);
            loginRegisterBiz.forgotPasswordGet(this, forgotPasswordUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String jsonDatasForgotPassword = new String(bytes);
                    Log.i("TAG", "TAG请求成功");
                    Log.i("TAG", "jsonDatasForgotPassword忘记密码的请求" + jsonDatasForgotPassword);
                    try {
                        final JSONObject object = new JSONObject(jsonDatasForgotPassword);
                        // getInt and getString throw when the key is missing or not convertible,
                        // which lands in the catch below and shows the request-failed prompt; the
                        // data value itself is not used here.
                        int status = object.getInt("status");
                        object.getString("data");
                        // For this endpoint, status 1 continues to the code request and status 0
                        // means the number is not registered; other values change nothing on
                        // screen.
                        if (status == 1) {
                            // Cancels any pending prompt timer and schedules a new one, so a
                            // prompt from an earlier tap is hidden three seconds from now.
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            timer.schedule(new MyTimeTask(), 3000);
                            if (phone.equals("")) {
                                errorResetLayout.setVisibility(View.VISIBLE);
                                forgetTV.setText("请输入正确的手机号");
                                forgetTV.setVisibility(View.VISIBLE);
                                timer = new Timer();
                                timer.schedule(new MyTimeTask(), 3000);
                            } else if (phone.length() != 11) {
                                errorResetLayout.setVisibility(View.VISIBLE);
                                forgetTV.setText("请输入正确的手机号");
                                forgetTV.setVisibility(View.VISIBLE);
                                timer = new Timer();
                                timer.schedule(new MyTimeTask(), 3000);
                            } else {
                                String newPasswordUrl = "http://203.0.113.10/gk/dc/sendcode";

                                // Reuses the same params, so sendcode receives the same phone and
                                // type.
                                loginRegisterBiz.newPasswordGet(ForgotPasswordActivity.this, newPasswordUrl, params, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                        String jsonDatasNewPassword = new String(bytes);
                                        Log.i("TAG", "TAG请求成功");
                                        Log.i("TAG", "去设置新密码/忘记密码的请求");
                                        Log.i("TAG", "TAGData的数据" + "========");
                                        try {
                                            JSONObject object = new JSONObject(jsonDatasNewPassword);
                                            Log.i("TAG", "TAGData的数据" + "=================");

                                            int status = object.getInt("status");
                                            // For sendcode, status 0 carries the code in data and
                                            // status 1 means the number is not registered, the
                                            // reverse of the first endpoint's status meaning.
                                            if (status == 0) {
                                                data = object.getString("data");
                                                /**
                                                 * 设置新密码
                                                 */
                                                find.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Reads the data field at click time rather than a
                                                        // captured copy, so the newest stored code is the
                                                        // one checked.
                                                        setNewPassword(data);
                                                    }
                                                });
                                            }
                                            if (status == 1) {
                                                SMS_acquire.setEnabled(false);
                                                errorResetLayout.setVisibility(View.VISIBLE);
                                                forgetTV.setText("手机号未注册");
                                                forgetTV.setVisibility(View.VISIBLE);
                                                timer = new Timer();
                                                timer.schedule(new MyTimeTask(), 3000);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // No timer is scheduled here, so this prompt is not
                                            // hidden after three seconds like the others.
                                            errorResetLayout.setVisibility(View.VISIBLE);
                                            forgetTV.setText("获取验证码失败");
                                            forgetTV.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        // Network failures are only logged; no prompt is shown and
                                        // the countdown started below still runs.
                                        Log.i("TAG", "TAG忘记密码的请求失败" + throwable);
                                    }
                                });
                                //倒计时
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The countdown starts as soon as the request is sent,
                                        // whatever its result: it posts SECOND_START once a second
                                        // with second at 60, 59, … 1, then SECOND_END after about
                                        // 60 seconds.
                                        second = 60;
                                        while (second > 0) {
                                            handler.obtainMessage(SECOND_START).sendToTarget();
                                            try {
                                                Thread.sleep(1000);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            second--;
                                        }
                                        handler.obtainMessage(SECOND_END).sendToTarget();
                                    }
                                }).start();

                            }
                        }
                        // Also reached after the status 1 branch, but the two status checks
                        // exclude each other.
                        if (status == 0) {
                            SMS_acquire.setEnabled(false);
                            errorResetLayout.setVisibility(View.VISIBLE);
                            forgetTV.setText("手机号未注册");
                            forgetTV.setVisibility(View.VISIBLE);
                            timer = new Timer();
                            timer.schedule(new MyTimeTask(), 3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorResetLayout.setVisibility(View.VISIBLE);
                        forgetTV.setText("请求失败，请稍后重试");
                        forgetTV.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Only logged; the SMS button and prompts stay as they were.
                    Log.i("TAG", "TAG忘记密码的请求失败" + throwable);

                }
            });
        }
    }



    /**
     * Checks, in order, for an empty phone, a wrong phone length, an empty code and a code
     * mismatch; the first failure disables the set-password button and shows its prompt for three
     * seconds. For example, data "4821" and input "4821" pass every check, open
     * NewPasswordActivity with the phone extra and finish this screen.
     */
    private void setNewPassword(String data) {
        Log.d(TAG, "--------------------data:::");
        phone = back_phone.getText().toString();
        Log.d(TAG, "--------------------phone:::" + phone);
        verification = verificationET.getText().toString();
        Log.d(TAG, "--------------------verification:::");
        if(phone.equals("")){
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        }else if(phone.length() != 11){
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        }else if(verification.equals("")){
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("验证码格式不正确");
            forgetTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);

        }else if(!verification.equals(data)){
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("验证码不正确");
            forgetTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        }else{
            Intent intent = new Intent(ForgotPasswordActivity.this, NewPasswordActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back in
            // NewPasswordActivity does not return here.
            finish();
        }
    }

    /**
     * Pending prompt timer; each error path replaces it and the handler's message 1 clears it.
     */
    Timer timer = null;

    /**
     * Runs on the Timer's background thread, so it only posts message 1 and leaves view changes to
     * the handler.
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
