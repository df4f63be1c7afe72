/*
 * Runs the institution login screen. initPageView fills the view fields and then wires clear icons
 * that follow each field's text and focus. A tap on the login button checks the phone number,
 * hashes the password and posts both with request id 8. mResponseCallBack then either stores the
 * session and opens MainActivity, or shows an error. Every error path disables the login button
 * and schedules message 99, which handleMsg uses to re-enable the button and hide the error.
 */
package com.zendarel.gk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.utils.MD5Utils;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 机构登入页面
 */
public class InstitutionActivity extends BaseActivity {
    /**
     * Button from the shared login layout; initView hides it, and the title is relabelled for
     * institution login.
     */
    private Button loginBtn;
    private TextView loginTv;
    private EditText institutionPhoneEd;
    private EditText institutionPswEd;
    private Button institutionForgotPasswordBtn;
    private Button institutionLoginBtn;
    /**
     * Hashed password set by institutionLogin and read by the success callback, which saves it to
     * preferences. It is written before validation, so it changes even when the phone check fails.
     */
    private String paswd;
    private TextView errorinstitutionPrompTv;
    private RelativeLayout errorInstitutionLayout;
    private ImageView errorInstitutionPictureImg;
    private ImageView loginImg;//手机号清除按钮
    private ImageView passwordImg;//密码清除按钮

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void process(Bundle bundle) {

    }

    /**
     * initView must run before initEvent, because the listeners are attached to fields that
     * initView assigns; in the other order they would be null.
     */
    @Override
    protected void initPageView() {
        super.initPageView();
        initView();
        initEvent();
    }


    /**
     * Keeps each clear icon in step with its field: it shows only while that field has focus and
     * holds text.
     */
    private void initEvent() {
        /**手机号输入监听*/
        institutionPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic ones, so typing, deleting and the
                // clear button all update the icon.
                if (s.length() != 0) {
                    loginImg.setVisibility(View.VISIBLE);
                } else {
                    loginImg.setVisibility(View.GONE);
                }
            }
        });
        //清除手机号
        loginImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field, which fires afterTextChanged above, and that hides the icon
                // again.
                institutionPhoneEd.setText(null);

            }
        });
        //手机号EditText获得焦点事件，清除按钮显示情况
        institutionPhoneEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the icon whatever the content, so only the focused field can
                // show its clear icon.
                if (hasFocus) {
                    if (institutionPhoneEd.getText().toString().length() != 0) {
                        loginImg.setVisibility(View.VISIBLE);
                    } else {
                        loginImg.setVisibility(View.GONE);
                    }
                } else {
                    loginImg.setVisibility(View.GONE);
                }
            }
        });
        /**密码输入监听*/
        institutionPswEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    passwordImg.setVisibility(View.VISIBLE);
                } else {
                    passwordImg.setVisibility(View.GONE);
                }
            }
        });
        //清除密码
        passwordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                institutionPswEd.setText(null);

            }
        });
        //密码EditText获得焦点事件，清除按钮显示情况
        institutionPswEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (institutionPswEd.getText().toString().length() != 0) {
                        passwordImg.setVisibility(View.VISIBLE);
                    } else {
                        passwordImg.setVisibility(View.GONE);
                    }
                } else {
                    passwordImg.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Looks up every widget this class uses and must run before any listener or click handler
     * touches them.
     */
    private void initView() {
        loginBtn = (Button) findViewById(R.id.agency_login);
        loginBtn.setVisibility(View.GONE);
        loginTv = (TextView) findViewById(R.id.login_text);
        loginTv.setText("机构登录");
        institutionPhoneEd = (EditText) findViewById(R.id.account_phone);
        institutionPswEd = (EditText) findViewById(R.id.login_psw);
        errorInstitutionLayout = (RelativeLayout) findViewById(R.id.error_login_layout);
        errorInstitutionPictureImg = (ImageView) findViewById(R.id.error_login_picture);
        errorinstitutionPrompTv = (TextView) findViewById(R.id.login_prompt_text);
        institutionForgotPasswordBtn = (Button) findViewById(R.id.login_forgot_password);
        institutionLoginBtn = (Button) findViewById(R.id.login_a);
        loginImg = (ImageView) findViewById(R.id.poor_login_img);
        passwordImg = (ImageView) findViewById(R.id.login_password_img);
    }

    /**点击EditText以外区域时取消输入法*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focused view may be null when nothing has focus. The helper instance is not kept,
        // and the event is always passed to super so views still receive the touch.
        final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final View v = getCurrentFocus();
        new KeyBoardUtil(ev, im, v);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns null for null input and otherwise the value of MD5Utils.compute. Text from an
     * EditText is never null, so login always gets a hashed value.
     */
    private String getMD5String(String str) {
        String newStr = null;
        if (str != null) {
            newStr = MD5Utils.compute(str);
        }

        return newStr;
    }

    /**
     * Dispatches on the clicked view's id. Ids not listed here are ignored.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //返回
            case R.id.return_a:
                finish();
                break;
            case R.id.login_forgot_password://忘记密码
                // Forwards the typed phone number, an institution flag and type 1 to the password
                // recovery screen.
                intent = new Intent(this, ForgotPasswordActivity.class);
                intent.putExtra("institution", true);
                intent.putExtra("type", 1);//界面跳转标志
                intent.putExtra("phone", institutionPhoneEd.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_a://机构登入
                institutionLogin();

                break;
            default:
                break;
        }
    }


    /**
     * Three phone checks run in order and share one error display. For example, "12345" passes the
     * empty check but fails the length check. The request is sent only when the text is 11
     * characters long and Utils.isMobileNO accepts it.
     */
    private void institutionLogin() {

        String phone = institutionPhoneEd.getText().toString();
        String password = institutionPswEd.getText().toString();
        paswd = getMD5String(password);

        if (phone.equals("")) {

            // The button stays disabled until message 99 arrives, which blocks repeated taps while
            // the error is shown.
            institutionLoginBtn.setEnabled(false);
            errorInstitutionLayout.setVisibility(View.VISIBLE);
            errorinstitutionPrompTv.setText("请输入正确的手机号");
            errorinstitutionPrompTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(99);

        } else if (phone.length() != 11) {
            institutionLoginBtn.setEnabled(false);
            errorInstitutionLayout.setVisibility(View.VISIBLE);
            errorinstitutionPrompTv.setText("请输入正确的手机号");
            errorinstitutionPrompTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(99);
        } else if (!Utils.isMobileNO(phone)) {
            institutionLoginBtn.setEnabled(false);
            errorInstitutionLayout.setVisibility(View.VISIBLE);
            errorinstitutionPrompTv.setText("请输入正确的手机号");
            errorinstitutionPrompTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(99);
        } else {
            // The third argument is the account type string expected by the request builder.
            requestGetUserById(phone, paswd, "机构");

        }


    }


    /**
     * Id 8 is what routes the reply to case 8 in mResponseCallBack; the two values must stay
     * equal.
     */
    private void requestGetUserById(String phone, String password, String type) {

        RequestParams params = RequestParamBuilder.getinstitutionParams(phone, password, type);
        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://service.example/dc/login", params, 8, mResponseCallBack);

    }

    /**
     * Receives the result of the login POST. Its callbacks touch widgets and start activities
     * directly.
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onSuccess(int id, String result) {
            switch (id) {
                case 8:

                    // fromJson may yield null, so the check below guards against it before data is
                    // read.
                    GetUserByIdResponse getUserByIdResponse = JsonUtil.fromJson(result, GetUserByIdResponse.class);
                    if (getUserByIdResponse != null && getUserByIdResponse.isSuccess()) {//登录成功，进入主页

                        // Records the returned id with the analytics agent, then saves the id,
                        // login mode, full response and hashed password to preferences for later
                        // sessions.
                        MobclickAgent.onProfileSignIn(getUserByIdResponse.data.getId());// 调用手机统计账号ID
                        PreferenceUtils.setPrefString(InstitutionActivity.this, "newId", getUserByIdResponse.data.getId());//机构请求返回新的ID
                        PreferenceUtils.setPrefInt(InstitutionActivity.this, "personalLogin", 1);//机构登录
                        PreferenceUtils.setPrefObject(InstitutionActivity.this, "userinfo", getUserByIdResponse);//机构用户信息存本地
                        PreferenceUtils.setPrefString(InstitutionActivity.this, "password", paswd);//保存机构密码
                        PreferenceUtils.setPrefInt(InstitutionActivity.this, "1", 1);
                        // Marks the application as signed in before MainActivity opens. finish
                        // removes this screen, so Back does not return to the login form.
                        MyApplication.getInstance().signIn();
                        Intent intent = new Intent(InstitutionActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        institutionLoginBtn.setEnabled(false);
                        errorInstitutionLayout.setVisibility(View.VISIBLE);
                        // Shows the server's message when there is one, and otherwise the generic
                        // failure text.
                        errorinstitutionPrompTv.setText(getUserByIdResponse != null && getUserByIdResponse.msg != null ? getUserByIdResponse.msg : "登录失败");
                        errorinstitutionPrompTv.setVisibility(View.VISIBLE);
                        sendEmptyMessageDelayed(99);

                    }


                    break;


                default:
                    break;
            }

        }

        @Override
        public void onStart(int id) {

        }

        // Network or HTTP failure: disables the button, closes any progress dialog, lets the base
        // class handle the code, and shows a generic network message until message 99 clears it.
        @Override
        public void onFailure(int id, int errorCode) {
            institutionLoginBtn.setEnabled(false);
            dismissCircleProgressDialog();
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
            errorInstitutionLayout.setVisibility(View.VISIBLE);
            errorinstitutionPrompTv.setText("网络异常");
            errorinstitutionPrompTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(99);
        }
    };

    /**
     * Message 99 is the only one handled; it undoes what each error path set, re-enabling login
     * and hiding the error panel.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 99:
                institutionLoginBtn.setEnabled(true);
                errorInstitutionLayout.setVisibility(View.GONE);// 登录错误提示隐藏
                break;
        }
    }

}
