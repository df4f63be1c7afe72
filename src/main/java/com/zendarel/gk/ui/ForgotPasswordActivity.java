/*
 * Runs the forgot-password screen: it checks the typed phone number, asks the server whether the
 * number can be used, then sends an SMS code and checks the code the user enters. Taps on the code
 * button call judgeForgetCode, which calls requestGetIsUsePhoneRegister; its reply (result code
 * 10) starts a 60-second countdown and calls requestGetSendcode, whose reply (result code 5)
 * stores the server's code in data. setNewPassword compares the typed code with data and, on a
 * match, opens NewPasswordActivity. Each rejection shows errorResetLayout, disables a button and
 * posts message 11, and handleMsg uses that message to hide the layout and re-enable the buttons.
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
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.utils.CountDownButtonHelper;
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity {
    /**
     * SMS_acquire requests the code; find checks the code and moves on to the new-password screen.
     */
    private Button SMS_acquire, find;
    private RelativeLayout errorResetLayout;
    private TextView forgetTV;
    /**
     * Created lazily on the first successful number check and then reused, so repeated requests
     * restart the same countdown object.
     */
    private CountDownButtonHelper helper; // 计时按钮辅助类
    private String phone;
    private EditText back_phone, verificationEt;
    private String verification;
    /**
     * Read from the "reset" intent extra, defaulting to false; both branches of the return handler
     * finish the same way.
     */
    private Boolean isFirsts;
    private ImageView resetPhoneImg;
    private ImageView attestationImg;
    /**
     * Holds the code returned by the sendcode request. It starts empty, so any non-empty code
     * typed before a reply arrives fails the comparison in setNewPassword.
     */
    private String data = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        super.initPageView();
        initView();
        initEvent();
    }

    private void initView() {
        isFirsts = getIntent().getBooleanExtra("reset", false);
        back_phone = (EditText) findViewById(R.id.reset_phone);
        verificationEt = (EditText) findViewById(R.id.reset_password);
        SMS_acquire = (Button) findViewById(R.id.reset_acquire);
        errorResetLayout = (RelativeLayout) findViewById(R.id.error_reset_layout);
        forgetTV = (TextView) findViewById(R.id.reset_prompt);
        find = (Button) findViewById(R.id.reset_set_password);
        resetPhoneImg = (ImageView) findViewById(R.id.reset_phone_img);
        attestationImg = (ImageView) findViewById(R.id.attestation_img);
        // Prefills a phone number passed by the caller and puts the cursor after its last digit.
        if (getIntent().getStringExtra("phone") != null) {
            phone = getIntent().getStringExtra("phone");
            back_phone.setText(phone);
            back_phone.setSelection(phone.length());
        }
    }

    private void initEvent() {
        back_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear icon is shown only while the field has text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    resetPhoneImg.setVisibility(View.VISIBLE);
                } else {
                    resetPhoneImg.setVisibility(View.GONE);
                }
            }
        });
        resetPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_phone.setText(null);
            }
        });
        // Losing focus always hides the clear icon; gaining focus shows it again only if the field
        // is non-empty.
        back_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (back_phone.getText().toString().length() != 0) {
                        resetPhoneImg.setVisibility(View.VISIBLE);
                    } else {
                        resetPhoneImg.setVisibility(View.GONE);
                    }
                } else {
                    resetPhoneImg.setVisibility(View.GONE);
                }
            }
        });
        // Same clear-icon behaviour as the phone field, applied to the code field and
        // attestationImg.
        verificationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    attestationImg.setVisibility(View.VISIBLE);
                } else {
                    attestationImg.setVisibility(View.GONE);
                }
            }
        });
        attestationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationEt.setText(null);
            }
        });
        verificationEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (verificationEt.getText().toString().length() != 0) {
                        attestationImg.setVisibility(View.VISIBLE);
                    } else {
                        attestationImg.setVisibility(View.GONE);
                    }
                } else {
                    attestationImg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For every touch, a KeyBoardUtil is built from the event, the input method manager and
        // the focused view before normal dispatch continues.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        KeyBoardUtil kb = new KeyBoardUtil(ev, im, v);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dispatches taps by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_reset:     // 返回
                if (isFirsts) {
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.reset_acquire:     // 获取验证码
                // The code button is disabled before validation, so it stays off until handleMsg
                // re-enables it or the countdown's finish callback does.
                SMS_acquire.setSelected(false);
                SMS_acquire.setEnabled(false);
                judgeForgetCode();
                break;
            case R.id.reset_set_password:     // 重置密码
                setNewPassword(data);
                break;
            default:
                break;
        }
    }

    private void judgeForgetCode() {
        phone = back_phone.getText().toString();
        // Three checks run in order: the space-stripped number must be non-empty, must have
        // exactly 11 characters, and must pass Utils.isMobileNO. Each failure shows an error and
        // posts message 11 so the buttons come back.
        if (Utils.isSpaceString(phone).length() == 0) {
            SMS_acquire.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        } else if (Utils.isSpaceString(phone).length() != 11) {
            SMS_acquire.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        } else if (!Utils.isMobileNO(phone)) {
            SMS_acquire.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请填写正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        } else {
            requestGetIsUsePhoneRegister(phone, "type");
        }
    }

    /**
     * 检查手机号码是否使用
     */
    private void requestGetIsUsePhoneRegister(String phone, String type) {
        // The second argument is unused; the type sent comes from the "type" intent extra, default
        // 99. Result code 10 routes the reply to the number-check branch of mResponseCallBack.
        RequestParams params = RequestParamBuilder.getIsUsePhoneRegister(phone, getIntent().getIntExtra("type",99));
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service.example/gk/dc/isUsePhoneRegister", params,
                10, mResponseCallBack);
    }

    /**
     * 发送验证码
     */
    private void requestGetSendcode(String phone, String type) {
        // Uses the same parameters as the number check, but result code 5 sends the reply to the
        // branch that stores the code.
        RequestParams params = RequestParamBuilder.getIsUsePhoneRegister(phone, getIntent().getIntExtra("type",99));
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.service.example/gk/dc/sendcode", params,
                5, mResponseCallBack);
    }

    /**
     * 对获取的验证码进行判定
     */
    private void setNewPassword(String data) {
        phone = back_phone.getText().toString();
        verification = verificationEt.getText().toString();
        // Checks run in order: non-empty number, 11 characters, non-empty code, and the code equal
        // to data. Example: if the server returned "4821" and the user typed "4821", the last
        // branch runs. Any other input shows "验证码不正确" and disables find until message 11 arrives.
        if (Utils.isSpaceString(phone).length() == 0) {
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        } else if (Utils.isSpaceString(phone).length() != 11) {
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("请输入正确的手机号");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        } else if (Utils.isSpaceString(verification).length() == 0) {
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("验证码不正确");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        } else if (!verification.equals(data)) {
            find.setEnabled(false);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("验证码不正确");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        } else {
            find.setEnabled(true);
            // Passes the number and the same type extra on to the next screen, then closes this
            // one so Back does not return to it.
            Intent intent = new Intent(ForgotPasswordActivity.this, NewPasswordActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("type",getIntent().getIntExtra("type",99));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // helper exists only after a successful number check, so the null guard covers screens
        // closed before that.
        if (helper != null) {
            helper.stop();
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 11:
                // Message 11 undoes every error state. It hides the error row and re-enables both
                // buttons, whichever branch posted it.
                if (errorResetLayout != null) {
                    errorResetLayout.setVisibility(View.GONE);
                    SMS_acquire.setSelected(true);
                    SMS_acquire.setEnabled(true);
                    find.setEnabled(true);
                }
                break;
        }
    }


    /**
     * One callback serves both requests, told apart by the result code given when each request was
     * sent.
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onSuccess(int resultCode, String t) {
            switch (resultCode) {
                case 10:

                    // 取消圈提示
                    dismissCircleProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String result = jsonObject.toString();
                        LogUtils.i("ForgotPasswordActivity" + result);
                        int status = jsonObject.getInt("status");
                        // Status 1 starts the code flow; any other status shows the server's
                        // "data" text as an error.
                        if (status == 1) {
                            // The phone field is reread on every tap, so this branch shows the
                            // server text when the number ends up blank.
                            if (Utils.isSpaceString(phone).length() == 0) {
                                SMS_acquire.setEnabled(false);
                                errorResetLayout.setVisibility(View.VISIBLE);
                                forgetTV.setText(jsonObject.getString("data"));
                                forgetTV.setVisibility(View.VISIBLE);
                                sendEmptyMessageDelayed(11);
                            } else {
                                if (helper == null)
                                    helper = new CountDownButtonHelper(SMS_acquire, "已发送  ", 60, 1);
                                // The finish listener is set again on every pass. When the
                                // 60-second, 1-step countdown ends, it restores the button's
                                // selection, enabled state, background and label.
                                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                    @Override
                                    public void finish() {
                                        if (SMS_acquire != null) {
                                            SMS_acquire.setSelected(true);
                                            SMS_acquire.setEnabled(true);
                                            SMS_acquire.setBackgroundColor(getResources().getColor(R.color.color_f));
                                            SMS_acquire.setText(R.string.acquire);
                                        }
                                    }
                                });
                                // The countdown starts before the sendcode request goes out, so
                                // the button stays locked even if that request fails.
                                helper.start();
                                requestGetSendcode(phone, "type");
                            }
                        } else {
                            SMS_acquire.setEnabled(false);
                            errorResetLayout.setVisibility(View.VISIBLE);
                            forgetTV.setText(jsonObject.getString("data"));
                            forgetTV.setVisibility(View.VISIBLE);
                            sendEmptyMessageDelayed(11);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, so the screen keeps whatever state it
                        // had.
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject jsonObj = new JSONObject(t);
                        LogUtils.i("ForgotPasswordActivity=验证码");
                        int status = jsonObj.getInt("status");
                        // Status 0 stores the returned code and binds find to a listener that
                        // checks against the field data, whatever its value at tap time. Status 1
                        // reports an unregistered number; any other status changes nothing.
                        if (status == 0) {
                            data = jsonObj.getString("data");
                            find.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setNewPassword(data);
                                }
                            });
                        }
                        if (status == 1) {
                            SMS_acquire.setEnabled(false);
                            errorResetLayout.setVisibility(View.VISIBLE);
                            forgetTV.setText("手机号未注册");
                            forgetTV.setVisibility(View.VISIBLE);
                            sendEmptyMessageDelayed(11);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailure(int resultCode, int httpResponseCode) {
            // Any failed request disables the code button and shows "网络异常". Message 11 then
            // re-enables the buttons, because the countdown never started.
            SMS_acquire.setEnabled(false);
            // 取消圈提示
            dismissCircleProgressDialog();
            handleResponseFailure(httpResponseCode);
            printErrorCodeMsg(httpResponseCode);
            errorResetLayout.setVisibility(View.VISIBLE);
            forgetTV.setText("网络异常");
            forgetTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(11);
        }

        @Override
        public void onStart(int resultCode) {
        }
    };
}
