/*
 * Runs the first step of phone-number registration: check the number, ask the server whether it is
 * already registered, send an SMS code, and move on to the next screen. Tapping the code button
 * calls judgeInviteCode, which checks the input locally and then sends request 7. When request 7
 * reports the number as free, the countdown starts and requests 102 and 5 are sent. All requests
 * share mResponseCallBack, which switches on the request ID. Code 5 fills codeData and code 102
 * fills Data and getIdResponse. registerActivity later reads these fields to check the typed code
 * and to pick the next activity. Every error path shows the prompt layout and calls
 * sendEmptyMessageDelayed(100). handleMsg's case 100 then hides the prompt and re-enables SMSBtn,
 * unless a countdown is running.
 */
package com.zendarel.gk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetIsUsePhoneResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.mine.settingdata.WebAgreementActivity;
import com.zendarel.gk.utils.CountDownButtonHelper;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.return_registered)
    ImageView returnRegistered; //返回上一页

    @Bind(R.id.agency_registered) //机构申请注册
    Button agencyRegistered;

    @Bind(R.id.registered_phone) //手机号注册
    EditText phoneEt; //手机

    @Bind(R.id.registered_password) //短信验证码
    EditText SMSEt;

    @Bind(R.id.registered_acquire) //获取验证码Btn
    Button SMSBtn;

    @Bind(R.id.registered_next_step) //下一步
    Button nextStepBtn;

    /**
     * Created in initPageView with SMSBtn, so it only exists after that method has run.
     */
    private CountDownButtonHelper helper;
    /**
     * True from the moment the countdown starts until the helper's finish listener runs. handleMsg
     * checks it so that hiding an error prompt does not re-enable SMSBtn in the middle of a
     * countdown.
     */
    private boolean counting; //倒计时中

    private ImageView registeredPhoneImg,registeredImg;  //清除手机号、验证码
    private CheckBox checkImg; //复选框
    private RelativeLayout registerLayout; //点击查看用户协议
    /**
     * The "data" string from the response to request 102. registerActivity sends the user to
     * InviteesActivity when it is non-blank and to RegistSecondActivity otherwise. It is reset to
     * null on a parse failure.
     */
    private String Data;
    /**
     * The "data" value from the response to request 5. A typed code must equal it exactly to pass.
     * While it is null, no non-empty input can pass, because equals(null) returns false.
     */
    private String codeData;
    private String phone; //手机号
    private String verification;//验证码
    /**
     * Parsed from the full response to request 102. It is passed as the "code" extra when
     * registration continues to InviteesActivity.
     */
    private GetIsUsePhoneResponse getIdResponse;
    private Intent intent; //页面跳转
    private RelativeLayout errorPromptLayout;
    private TextView registeredPromptTV;
    private Button obtainInvitationCode;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // Looks up views again by id, including the fields that also carry @Bind, and fetches the
        // views that have no binding: the prompt, the checkbox, the agreement row and the clear
        // icons.
        phoneEt = (EditText) findViewById(R.id.registered_phone);
        SMSEt = (EditText) findViewById(R.id.registered_password);
        nextStepBtn = (Button) findViewById(R.id.registered_next_step);
        errorPromptLayout = (RelativeLayout) findViewById(R.id.error_prompt_layout);
        registeredPromptTV = (TextView) findViewById(R.id.registered_prompt);
        obtainInvitationCode = (Button) findViewById(R.id.access_invite_code);
        SMSBtn = (Button) findViewById(R.id.registered_acquire);
        checkImg = (CheckBox) findViewById(R.id.register_checkBox);
        registerLayout = (RelativeLayout) findViewById(R.id.register_layout);
        // Drives the countdown shown on SMSBtn. It must exist before initEvent runs and before any
        // request-7 success, because that callback calls helper.start.
        helper = new CountDownButtonHelper(SMSBtn, "已发送  ", 60, 1);
        registeredPhoneImg = (ImageView) findViewById(R.id.registered_phone_img);
        registeredImg = (ImageView) findViewById(R.id.registered_img);
        initEvent();
    }

    /**
     * Both input fields follow the same pattern. Their clear icon is visible only while the field
     * is non-empty. The focus listeners also hide the icon whenever the field loses focus, and
     * restore it when the field regains focus with text.
     */
    private void initEvent() {
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing the first character shows the icon and deleting
                // the last one hides it.
                if (s.length() != 0) {
                    registeredPhoneImg.setVisibility(View.VISIBLE);
                } else {
                    registeredPhoneImg.setVisibility(View.GONE);
                }
            }
        });
        //点击清除
        registeredPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with length 0, which hides this icon
                // again.
                phoneEt.setText(null);
            }
        });
        //对用户焦点变化监听
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon state depends on both focus and text. For example, a field holding
                // "138" shows the icon while focused and hides it once focus moves away.
                if (hasFocus) {  //是否获取焦点
                    if (phoneEt.getText().toString().length() != 0) {
                        registeredPhoneImg.setVisibility(View.VISIBLE);
                    } else {
                        registeredPhoneImg.setVisibility(View.GONE);
                    }
                } else {
                    registeredPhoneImg.setVisibility(View.GONE);
                }
            }
        });
        SMSEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    registeredImg.setVisibility(View.VISIBLE);
                } else {
                    registeredImg.setVisibility(View.GONE);
                }
            }
        });
        //点击清除
        registeredImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SMSEt.setText(null);
            }
        });
        //对用户焦点变化监听
        SMSEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {  //是否获取焦点
                    if (SMSEt.getText().toString().length() != 0) {
                        registeredImg.setVisibility(View.VISIBLE);
                    } else {
                        registeredImg.setVisibility(View.GONE);
                    }
                } else {
                    registeredImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Handles clicks for the buttons and rows by view id. Ids not listed in the switch are
     * ignored.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_registered:
               finish();
                break;
            case R.id.agency_registered: //机构申请注册
                Intent intent = new Intent(this,InstitutionApplyActivity.class);
                intent.putExtra("register",true);
                startActivity(intent);
                break;
            case R.id.registered_acquire: //获取验证码
                // Disabled at once so repeated taps cannot send duplicate checks. Each later path
                // re-enables it through the countdown's finish or through handleMsg.
                SMSBtn.setEnabled(false);
                judgeInviteCode(); //判断该手机号是否被注册
                break;
            case R.id.registered_next_step://下一步
                registerActivity();
                break;
            case R.id.register_layout:
                Intent it = new Intent(this, WebAgreementActivity.class);
                it.putExtra("type", "register");
                startActivity(it);
                break;
            case R.id.access_invite_code:
                startActivity(new Intent(this,InvitationCodeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 判断该手机号是否被注册
     */
    private void judgeInviteCode() {
        // Three checks run in order on the string that Utils.isSpaceString returns for the number:
        // it must be non-empty, it must be exactly 11 characters, and Utils.isMobileNO must accept
        // it. For example, "1380013" is 7 characters long and stops at the second check. Only
        // input that passes all three reaches the server.
        phone = phoneEt.getText().toString(); //获取手机号码
        if (Utils.isSpaceString(phone).length() == 0) {
            SMSBtn.setEnabled(false);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("请输入正确的手机号");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (Utils.isSpaceString(phone).length() != 11) {
            SMSBtn.setEnabled(false);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("请输入正确的手机号");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (!Utils.isMobileNO(phone)) {
            SMSBtn.setEnabled(false);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("请填写正确的手机号");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else {
            // Only the request-7 reply decides what happens next. A status of 0 starts the
            // countdown, and a status of 1 shows the already-registered prompt.
            SMSBtn.setEnabled(false);
            requestGetUserById(phone);
        }
    }

    //判断手机号有没有被注册
    private void requestGetUserById(String phone) {
        RequestParams params = RequestParamBuilder.getRegisterParams(phone);
        // Request ID 7 sends the callback to the "is this number registered" branch.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.server.example/gk/dc/isUsePhone", params, 7, mResponseCallBack);
    }

    //发送短信验证码的请求
    private void requestGetSendcode(String phone) {
        //封装参数
        RequestParams params = RequestParamBuilder.getRegisterParams(phone);
        // Request ID 5. The reply holds the code that registerActivity later compares against.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.server.example/gk/dc/sendcode", params, 5, mResponseCallBack);
    }

    //判断手机又没有绑定邀请码
    private void requestIsUsePhone(String phone) {
        RequestParams params = RequestParamBuilder.getRegisterParams(phone);
        // Uses the same endpoint as requestGetUserById, but with ID 102. The callback therefore
        // stores the reply in Data and getIdResponse instead of reading a status.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.server.example/gk/dc/isUsePhone", params, 102, mResponseCallBack);
    }

    /**
     * 注册
     */
    private void registerActivity() {
        // The checks run in a fixed order: number not empty, number of length 11, code not empty,
        // code equal to codeData, agreement box checked. Only the first failure is shown. The
        // invite-code button is hidden at the start of every attempt.
        phone = phoneEt.getText().toString(); //获取手机号码
        verification = SMSEt.getText().toString(); //获取验证码
        obtainInvitationCode.setVisibility(View.GONE);
        if (Utils.isSpaceString(phone).length() == 0) {
            SMSBtn.setEnabled(false);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("手机号不能为空");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (Utils.isSpaceString(phone).length() != 11) {
            SMSBtn.setEnabled(false);
            obtainInvitationCode.setVisibility(View.GONE);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("请输入正确的手机号");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (Utils.isSpaceString(verification).length() == 0) {
            SMSBtn.setEnabled(false);
            obtainInvitationCode.setVisibility(View.GONE);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("验证码不正确");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (!verification.equals(codeData)) {
            SMSBtn.setEnabled(false);
            obtainInvitationCode.setVisibility(View.GONE);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("验证码不正确");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else if (!checkImg.isChecked()) {
            SMSBtn.setEnabled(false);
            obtainInvitationCode.setVisibility(View.GONE);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("请先阅读G客协议并同意");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        } else {
            // Data decides which screen comes next. If it is blank or absent, the flow goes to the
            // plain second step. If request 102 returned non-blank data, the flow goes to
            // InviteesActivity together with the parsed response.
            if (Utils.isSpaceString(Data).length() == 0) {
                intent = new Intent(this, RegistSecondActivity.class);
            } else {
                intent = new Intent(this, InviteesActivity.class);
                intent.putExtra("code", getIdResponse);
            }
            startActivity(intent);
        }
    }

    /**
     * One callback serves all three requests, and requestID selects the branch. All branches read
     * or write shared activity fields, such as phone, codeData, Data and counting.
     */
    ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestID) {

        }

        @Override
        public void onSuccess(int requestID, String responseString) {
            // The phone field read here was set by judgeInviteCode before the request was sent.
            // Requests 5 and 102 therefore use the same number that passed request 7.
            switch (requestID) {
                case 7: //判断手机号是否被注册
                    try {
                        LogUtils.i("=====手机号有没有被注册：" + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("status");
                        // Any status other than 0 or 1 falls through without changing the UI.
                        if (status == 0) { //0未被注册、1已被注册
                            //倒计时按钮
                            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                @Override
                                public void finish() {
                                    counting = false;
                                    if (SMSBtn != null) {
                                        SMSBtn.setEnabled(true);
                                        SMSBtn.setBackgroundColor(getResources().getColor(R.color.bg_color_937f5f));
                                        SMSBtn.setText(R.string.acquire);
                                    }
                                }
                            });
                            // counting is set before the countdown starts, so that any handleMsg
                            // case 100 that runs while it is underway leaves SMSBtn disabled.
                            // Requests 102 and 5 are sent only after the number has been confirmed
                            // as unregistered.
                            counting = true;
                            helper.start();
                            //判断手机是否绑定了邀请码
                            requestIsUsePhone(phone);
                            //发送短信验证码的请求
                            requestGetSendcode(phone);
                        } else if (status == 1) {
                            // The button stays disabled here. It comes back only through handleMsg
                            // case 100, because counting is still false on this path.
                            SMSBtn.setEnabled(false);
                            errorPromptLayout.setVisibility(View.VISIBLE);
                            registeredPromptTV.setText("手机号已被注册");
                            registeredPromptTV.setVisibility(View.VISIBLE);
                            sendEmptyMessageDelayed(100);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorPromptLayout.setVisibility(View.VISIBLE);
                        registeredPromptTV.setText("网络异常");
                        registeredPromptTV.setVisibility(View.VISIBLE);
                        sendEmptyMessageDelayed(100);
                    }
                    break;
                // Stores codeData, or null if parsing fails. In both cases the phone number is
                // then written to preferences under "KEY_phoneRegister", since that write sits
                // outside the try.
                case 5: //发送短信验证码
                    try {
                        JSONObject objs = new JSONObject(responseString);
                        codeData = objs.getString("data");
                        LogUtils.i("======注册手机号拿到了验证码");
                    } catch (Exception e) {
                        e.printStackTrace();
                        codeData = null;
                        errorPromptLayout.setVisibility(View.VISIBLE);
                        registeredPromptTV.setText("网络异常");
                        registeredPromptTV.setVisibility(View.VISIBLE);
                        sendEmptyMessageDelayed(100);
                    }
                    //把手机号存入SP中
                    PreferenceUtils.setPrefString(RegisterActivity.this, "KEY_phoneRegister", phone);
                    break;
                case 102: //判断手机号是否绑定了邀请码
                    try {
                        JSONObject objt = new JSONObject(responseString);
                        LogUtils.i("判断手机号是否绑定了邀请码------" + objt.toString());
                        // Data is assigned before the response is parsed into getIdResponse. If
                        // getString throws, both are cleared in the catch, so neither keeps a
                        // value from an earlier reply.
                        Data = objt.getString("data");
                        getIdResponse = JsonUtil.fromJson(responseString, GetIsUsePhoneResponse.class);
                        LogUtils.i("======判断手机号是否绑定了邀请码" + Data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Data = null;
                        getIdResponse = null;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestID, int errorCode) {
            // Shared by every request ID. Any failure disables SMSBtn and shows the network-error
            // prompt, after the base-class failure handling has run.
            SMSBtn.setEnabled(false);
            dismissCircleProgressDialog();
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
            errorPromptLayout.setVisibility(View.VISIBLE);
            registeredPromptTV.setText("网络异常");
            registeredPromptTV.setVisibility(View.VISIBLE);
            sendEmptyMessageDelayed(100);
        }
    };

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what){
            case 100:
                // Hides the error prompt. SMSBtn is re-enabled only when no countdown is running,
                // so an error shown during a countdown cannot unlock the button early.
                if (!counting) {
                    SMSBtn.setEnabled(true);
                }
                errorPromptLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helper is null if initPageView never ran, so the null check keeps onDestroy from
        // failing.
        if (helper != null) {
            helper.stop();
        }
    }
}
