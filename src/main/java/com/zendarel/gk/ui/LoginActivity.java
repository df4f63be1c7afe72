/*
 * Login screen that checks a phone number locally, hashes the typed password, and posts both to a
 * login endpoint. The server's reply is parsed in a shared callback. On success it saves the user
 * id, profile and password hash to preferences, signs the app in and opens `MainActivity`. On
 * failure it shows an error banner and disables the login button. It then sends message 100, which
 * `handleMsg` handles by re-enabling the button and hiding the banner. Clear icons beside each
 * input are shown only while that field has text.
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

import butterknife.Bind;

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
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    public static int INST = 1;

    public static int USER = 0;

    //用户登录
    @Bind(R.id.return_a)
    ImageView returnImg;

    @Bind(R.id.agency_login)
    Button agencyLogin;

    @Bind(R.id.login_text)
    TextView loginTv;

    @Bind(R.id.login_forgot_password)
    Button forgetPawBtn;

    @Bind(R.id.error_login_picture)
    ImageView errorPictureImg;


    @Bind(R.id.poor_login_img)
    ImageView clearImg;

    @Bind(R.id.login_password_img)
    ImageView passwordClearImg;

    Button loginBtn;

    EditText phoneEd;

    EditText passwordEd;

    RelativeLayout errorLayout;

    TextView errorTv;

    /**
     * Holds the MD5 hash, not the typed text. It is set in `dologin` and read later by the success
     * callback, which stores it.
     */
    String password;

    MyLogger logger = MyLogger.getLogger("LoginActivity");

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }


    /**
     * The manual lookups must come before `initEvent`, because the listeners installed there use
     * `phoneEd` and `passwordEd`.
     */
    @Override
    protected void initPageView() {
        super.initPageView();
        loginBtn = (Button) findViewById(R.id.login_a);
        phoneEd = (EditText) findViewById(R.id.account_phone);
        passwordEd = (EditText) findViewById(R.id.login_psw);

        errorLayout = (RelativeLayout) findViewById(R.id.error_login_layout);
        errorTv = (TextView) findViewById(R.id.login_prompt_text);

        initEvent();
    }

    private void initEvent() {
        phoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the phone clear icon whenever the field is non-empty, for example after typing
            // one digit, and hides it once the field is emptied.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    clearImg.setVisibility(View.GONE);
                }
            }
        });

        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires `afterTextChanged` with length 0, which hides the icon
                // again.
                phoneEd.setText(null);
            }
        });

        // On focus the icon follows the current text length. On losing focus it is always hidden,
        // even if text remains.
        phoneEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (phoneEd.getText().toString().length() != 0) {
                        clearImg.setVisibility(View.VISIBLE);
                    } else {
                        clearImg.setVisibility(View.GONE);
                    }
                } else {
                    clearImg.setVisibility(View.GONE);
                }
            }
        });
        passwordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same show/hide rule as the phone field, applied to the password clear icon.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    passwordClearImg.setVisibility(View.VISIBLE);
                } else {
                    passwordClearImg.setVisibility(View.GONE);
                }
            }
        });

        passwordClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEd.setText(null);
            }
        });

        // Mirrors the phone focus rule, so the password icon shows only while the field is focused
        // and non-empty.
        passwordEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (passwordEd.getText().toString().length() != 0) {
                        passwordClearImg.setVisibility(View.VISIBLE);
                    } else {
                        passwordClearImg.setVisibility(View.GONE);
                    }
                } else {
                    passwordClearImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Routes clicks by view id; ids not listed here are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_a:
                finish();
                break;
            case R.id.agency_login:
                startActivity(new Intent(this, InstitutionActivity.class));
                break;
            case R.id.login_forgot_password:
                // Opens password reset with the flag `reset`, type 0, and the phone text as
                // currently typed, which may be empty.
                Intent intent =  new Intent(this, ForgotPasswordActivity.class);
                intent.putExtra("reset",true);
                intent.putExtra("type",0);
                intent.putExtra("phone",phoneEd.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_a:
                dologin();
                break;
            default:
                break;
        }

    }


    /**
     * Returns null only for a null input. Text from an `EditText` is always a string, so `dologin`
     * always gets a hash back.
     */
    private String getMD5String(String str) {
        if (str != null) {
            return MD5Utils.compute(str);
        }
        return null;
    }

    /**
     * Builds a `KeyBoardUtil` from the event, the input method service and the focused view on
     * every touch, then lets normal dispatch continue.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        KeyBoardUtil k = new KeyBoardUtil(ev, im, v);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Validates the phone in order: empty, then length, then the `Utils.isMobileNO` pattern. Only
     * a number passing all three, such as an 11-character string that the check accepts, reaches
     * the request.
     */
    private void dologin() {
        String phone = phoneEd.getText().toString();
        String pasd = passwordEd.getText().toString();
        // The hash is computed before validation, so `password` is updated even when the attempt
        // is rejected.
        password = getMD5String(pasd);

        // The empty case shows the prompt without disabling the button. Message 100 still runs
        // `handleMsg`, which hides the banner.
        if (phone.equals("")) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTv.setText("请输入手机号");
            errorTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (phone.length() != 11) {
            loginBtn.setEnabled(false);
            errorLayout.setVisibility(View.VISIBLE);
            errorTv.setText("请输入正确的手机号");
            errorTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (!Utils.isMobileNO(phone)) {
            loginBtn.setEnabled(false);
            errorLayout.setVisibility(View.VISIBLE);
            errorTv.setText("请输入正确的手机号");
            errorTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else {
            // The fixed type string is passed through to `RequestParamBuilder` along with the
            // phone and hashed password.
            requestGetUserById(phone, password, "个人");
        }


    }

    private void requestGetUserById(String phone, String password, String type) {

        RequestParams params = RequestParamBuilder.getParams(phone, password, type);

        // Request code 2 tags this call, and `onSuccess` acts only on code 2.
        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.app-server.example/app/dc/login", params, 2, mResponseCallBack);

    }

    /**
     * Shared by every request from this screen, and it dispatches on the request code. It runs
     * inside the activity, so it can touch the views and the `password` field.
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onSuccess(int requestCode, String response) {

            switch (requestCode) {
                case 2:
                    GetUserByIdResponse getUserByIdResponse = JsonUtil.fromJson(response, GetUserByIdResponse.class);

                    logger.i("json数据=============" + response);
                    // Signs in only when parsing produced an object and `isSuccess()` is true. A
                    // null result from `JsonUtil` falls into the else branch.
                    if (getUserByIdResponse != null && getUserByIdResponse.isSuccess()) {
                        MobclickAgent.onProfileSignIn(getUserByIdResponse.data.getId());
                        PreferenceUtils.setPrefInt(LoginActivity.this, "personalLogin", 0);
                        PreferenceUtils.setPrefString(LoginActivity.this, "newId", getUserByIdResponse.data.getId());
                        PreferenceUtils.setPrefObject(LoginActivity.this, "userinfo", getUserByIdResponse);
                        // Stores the hash captured in `dologin` for this attempt. The screen then
                        // finishes, so Back from `MainActivity` does not return here.
                        PreferenceUtils.setPrefString(LoginActivity.this, "password", password);
                        PreferenceUtils.setPrefInt(LoginActivity.this, "1", 1);
                        MyApplication.getInstance().signIn();

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Only status 1 shows the server's `msg`. Any other non-success status, or
                        // an unparseable reply, leaves the screen unchanged and the button
                        // enabled.
                        if (getUserByIdResponse != null && getUserByIdResponse.status == 1) {
                            loginBtn.setEnabled(false);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorTv.setText(getUserByIdResponse.msg);
                            errorTv.setVisibility(View.VISIBLE);
                            sendEmptyMessageDelayed(100);
                        }
                    }

                    break;
                default:
                    break;
            }
        }


        // Closes any progress dialog and passes the error code to the base-class handlers. It then
        // shows a fixed network-error prompt using the same banner and message 100 cycle as
        // validation errors.
        @Override
        public void onFailure(int requestCode, int errorCode) {
            loginBtn.setEnabled(false);
            dismissCircleProgressDialog();
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
            errorLayout.setVisibility(View.VISIBLE);
            errorTv.setText("网络异常");
            errorTv.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        }

        @Override
        public void onStart(int requestCode) {
        }
    };

    /**
     * Message 100 is the only one handled. It undoes every error state by re-enabling login and
     * hiding the banner, while `errorTv` keeps its text until the next error.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 100:
                loginBtn.setEnabled(true);
                errorLayout.setVisibility(View.GONE);
                break;
        }
    }


}
