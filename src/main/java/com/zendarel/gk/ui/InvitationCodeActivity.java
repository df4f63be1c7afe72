/*
 * Collects a phone number, email, job and description, checks them, and posts them as an
 * application for an invitation code. initPageView looks up the views, fills the phone field from
 * a saved preference and calls initEvent. initEvent gives the phone, email and job fields each a
 * small clear icon, shown only while the field has text. nowApply reads the four fields, stops at
 * the first failed check with a toast, and otherwise calls requestGetInviteCode. The answer
 * arrives in mResponseCallBack, which closes the screen on status 0.
 */
package com.zendarel.gk.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import org.json.JSONObject;

/**
 * 邀请码
 */
public class InvitationCodeActivity extends BaseActivity {

    @Bind(R.id.return_invite_code)
    ImageView inviteCodeImg;

    @Bind(R.id.phone_editText)
    EditText phoneEt;

    @Bind(R.id.email_address_ed)
    EditText emailEt;

    @Bind(R.id.writer_editText)
    EditText jobEt;

    @Bind(R.id.describeEd)
    EditText describeEd;

    @Bind(R.id.apply_text)
    TextView applyTv;

    @Bind(R.id.link_edit)
    EditText linkEt;

    @Bind(R.id.apply_btn)
    Button applyBtn;

    /**
     * Set by findViewById in initPageView, so it refers to the same view as the bound phoneEt; the
     * listeners and nowApply use this field.
     */
    private EditText phoneEditText;

    private EditText emailAddressEd;

    private EditText writerEditText;

    private ImageView phoneImg;

    private ImageView emailImg;

    private ImageView jobImg;

    private ImageView codeImg;

    /**
     * Read from the "gain" intent extra. Both branches of the return click call finish, so it does
     * not change what happens.
     */
    private boolean isFirsts;

    /**
     * Filled by nowApply on each apply click and then passed to requestGetInviteCode as arguments.
     */
    private String phone, email, describe, profession;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // The extra defaults to false when the launching intent does not supply it.
        this.isFirsts = getIntent().getBooleanExtra("gain", false);
        phoneEditText = (EditText) findViewById(R.id.phone_editText);
        // The saved registration phone is written in before initEvent adds the text watcher. So a
        // prefilled number does not show the clear icon until the field gains focus.
        String phone = PreferenceUtils.getPrefString(this, "KEY_phoneRegister", "");
        phoneEditText.setText(phone);
        this.emailAddressEd = (EditText) findViewById(R.id.email_address_ed);
        this.writerEditText = (EditText) findViewById(R.id.writer_editText);
        // Replaces the bound describeEd with the same view found again by ID.
        this.describeEd = (EditText) findViewById(R.id.describeEd);
        // Must be assigned before the next line, because the description watcher receives
        // applyText as an argument.
        this.applyText = (TextView) findViewById(R.id.apply_text);
        // Also passes the limit value 50 to the helper's watcher.
        describeEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, describeEd, applyText, 50));
        phoneImg = (ImageView) findViewById(R.id.phone_img);
        emailImg = (ImageView) findViewById(R.id.email_img);
        jobImg = (ImageView) findViewById(R.id.job_img);
        initEvent();

    }

    /**
     * Sets up the same three listeners for the phone, email and job fields. A text watcher shows
     * the icon while the text is non-empty. Clicking the icon empties the field, which makes the
     * watcher hide it again. A focus listener hides the icon when focus leaves, and re-checks the
     * text when focus returns.
     */
    private void initEvent() {
        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    phoneImg.setVisibility(View.VISIBLE);
                } else {
                    phoneImg.setVisibility(View.GONE);
                }

            }
        });

        phoneImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with length 0, so the icon hides itself without
                // an extra call here.
                phoneEditText.setText(null);
            }
        });
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    if (phoneEditText.getText().toString().length() != 0) {
                        phoneImg.setVisibility(View.VISIBLE);
                    } else {
                        phoneImg.setVisibility(View.GONE);
                    }
                } else {
                    phoneImg.setVisibility(View.GONE);
                }
            }
        });

        emailAddressEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    emailImg.setVisibility(View.VISIBLE);
                } else {
                    emailImg.setVisibility(View.GONE);
                }

            }
        });

        emailImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                emailAddressEd.setText(null);
            }
        });
        emailAddressEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    if (emailAddressEd.getText().toString().length() != 0) {
                        emailImg.setVisibility(View.VISIBLE);
                    } else {
                        emailImg.setVisibility(View.GONE);
                    }
                } else {
                    emailImg.setVisibility(View.GONE);
                }
            }
        });

        writerEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    jobImg.setVisibility(View.VISIBLE);
                } else {
                    jobImg.setVisibility(View.GONE);
                }

            }
        });

        jobImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                writerEditText.setText(null);
            }
        });

        writerEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    if (writerEditText.getText().toString().length() != 0) {
                        jobImg.setVisibility(View.VISIBLE);
                    } else {
                        jobImg.setVisibility(View.GONE);
                    }
                } else {
                    jobImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A KeyBoardUtil is created for every touch with the event, the input method manager and the
     * focused view, which may be null. The event is then passed on unchanged, so normal touch
     * handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        new KeyBoardUtil(ev, im, v);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles only the return icon and the apply button. Clicks from any other ID fall through the
     * switch and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_invite_code:
                if (isFirsts) {
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.apply_btn:
                nowApply();
                break;
        }
    }

    /**
     * The checks run in order and only the first failure shows a toast. The email is read but
     * never checked. For example, a 10-digit phone passes the empty check, fails the length-11
     * check and gets a toast, and no request is sent. An 11-digit phone with an empty job stops at
     * the job check before Utils.isMobileNO is ever run.
     */
    private void nowApply() {
        phone = phoneEditText.getText().toString();
        email = emailAddressEd.getText().toString();
        profession = writerEditText.getText().toString();
        describe = describeEd.getText().toString();
        if (Utils.isSpaceString(phone).length() == 0) {
            ToastView.showShort(getApplicationContext(), 0, "请输入正确的手机号");
        } else if (Utils.isSpaceString(phone).length() != 11) {
            ToastView.showShort(getApplicationContext(), 0, "请输入正确的手机号");
        } else if (Utils.isSpaceString(profession).length() == 0) {
            ToastView.showShort(getApplicationContext(), 0, "请输入你的职业");
        } else if (Utils.isSpaceString(describe).length() == 0) {
            ToastView.showShort(getApplicationContext(), 0, "输入描述");
        } else if (!Utils.isMobileNO(phone)) {
            ToastView.showShort(getApplicationContext(), 0, "请填写正确的手机号");
        } else {
            requestGetInviteCode(phone, email, profession, describe);
        }

    }

    private void requestGetInviteCode(String phone, String email, String profession,
            String describe) {
        // RequestParamBuilder.getCodeParams packs the four values into the POST parameters.
        RequestParams params = RequestParamBuilder.getCodeParams(phone, email, profession,
                describe);
        // Uses request code 6; the callbacks receive it as requestCode but do not look at it.
        NetRequestHelper.getInstance()
                .sendHttpRequestWithPost("https://www.service.example/dc/apply", params, 6, mResponseCallBack);
    }

    /**
     * Held in a field, so every apply request shares this one callback.
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onStart(int requestCode) {

        }

        // Only status 0 shows the success toast and closes the screen. Any other status leaves the
        // form open with no message; a missing "status" key or a body that is not JSON says so.
        @Override
        public void onSuccess(int requestCode, String result) {
            try {
                JSONObject json = new JSONObject(result);
                int status = json.getInt("status");

                if (status == 0) {
                    ToastView.showLong(getApplicationContext(), R.drawable.toast_img,
                            "申请成功，我们将尽快给您答复，请稍候");

                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The failure toast is reached only through an exception, for example when the
                // parse or the status lookup throws.
                ToastView.showShort(getApplicationContext(), R.drawable.toast_img, "申请失败");
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {

        }
    };

    private TextView applyText;
}
