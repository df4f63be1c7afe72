/*
 * Changes the user's password. onClick validates the three fields locally, and only when every
 * check passes does dialogSuccess post the phone, old password, new password and account type to
 * the reset endpoint through MyBiz. The old password is checked against the one cached in
 * MyApplication, and that same cached value is what gets sent as the original. A JSON reply with
 * status 0 sends the user to LoginActivity and closes this screen. Any other status, a parse error
 * or a network failure only shows a toast.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.login.LoginActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.MyApplication;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChangePassWordAcitivity extends Activity implements View.OnClickListener {
    ImageView mainMeReturnButton1;
    /**
     * As the checks in onClick use them, editText1 holds the old password, editText2 the new one
     * and editText3 its repetition.
     */
    EditText editText1;
    EditText editText2;
    EditText editText3;
    TextView mainMeSettingAccountSafeChangePasswordSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_change_password);
        MyApplication.getInstance().getActivites().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ChangePassWordAcitivity.this);
        super.onDestroy();
    }

    private void initView() {
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
        mainMeSettingAccountSafeChangePasswordSave = (TextView) findViewById(R.id.main_me_setting_account_safe_change_password_save);
        editText1 = (EditText) findViewById(R.id.edit_psd_1);
        editText2 = (EditText) findViewById(R.id.edit_psd_2);
        editText3 = (EditText) findViewById(R.id.edit_psd_3);
        mainMeReturnButton1.setOnClickListener(this);
        mainMeSettingAccountSafeChangePasswordSave.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.main_me_return_Button1:
                finish();
                break;
            case R.id.main_me_setting_account_safe_change_password_save:
                // The checks run in order, and the first one that fails shows its toast and stops:
                // an empty field, a new password under 6 characters, a mismatch between the two
                // new entries, then an old password that differs from MyApplication's cached one.
                // A new password of exactly 6 characters passes, because 6 < 6 is false.
                if (TextUtils.isEmpty(editText1.getText().toString()) || TextUtils.isEmpty(editText2.getText().toString()) ||
                        TextUtils.isEmpty(editText3.getText().toString())) {
                    Toast.makeText(this, "某项密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (editText2.getText().length() < 6 || editText3.getText().length() < 6) {
                    Toast.makeText(this, "密码过短，需大于6位，请重新输入", Toast.LENGTH_SHORT).show();
                } else if (!editText2.getText().toString().equals(editText3.getText().toString())) {
                    Toast.makeText(this, "两次新密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                } else if (!editText1.getText().toString().equals(MyApplication.getInstance().getPsd())) {
                    Toast.makeText(this, "旧密码不正确，请确认重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the new password is passed. The phone, original password and type are
                    // read from MyApplication inside dialogSuccess.
                    dialogSuccess(editText2.getText().toString());
                }
                break;

            default:
                break;
        }
    }


    /**
     * 请求修改密码 数据
     */
    private MyBiz myBiz = new MyBiz();

    /**
     * 修改密码的请求
     */
    private void dialogSuccess(String date) {
        // date is the new password. The request is sent without waiting, and the outcome is known
        // only in the handler callbacks below.
        RequestParams params = new RequestParams();
        params.put("phone", MyApplication.getInstance().getPhone());
        params.put("password", MyApplication.getInstance().getPsd()); //原密码
        params.put("newPassword", date); //新密码
        // Any login type other than 1 is sent as "机构", not only one specific value.
        params.put("type", MyApplication.getInstance().getLogintype() == 1 ? "个人" : "机构");     //个人/机构  1是个人
        myBiz.myProjectPost(ChangePassWordAcitivity.this, "http://203.0.113.11/gk/dc/resetPassword", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The body is decoded with the platform default charset and must be a JSON
                        // object with an integer status. A non-JSON body or a missing status
                        // throws into the catch, which shows the failure toast.
                        String jsonGender = new String(bytes);
                        Log.i("TAG", "修改密码 的接口数据" + jsonGender);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonGender);
                            int status = jsonObject.getInt("status");
                            // 请求成功
                            if (status == 0) {
                                Log.i("TAG", "修改密码上传服务器成功" + jsonGender);
                                Toast.makeText(ChangePassWordAcitivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                // The activity finishes right after starting LoginActivity, so
                                // going back from the login screen does not return to the
                                // filled-in form.
                                Intent intent = new Intent(ChangePassWordAcitivity.this, LoginActivity.class);
                                intent.putExtra("isLogin", true);  //设置isLogin为true表示修改成功
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(ChangePassWordAcitivity.this, "密码修改失败，请重试", Toast.LENGTH_SHORT).show();
                            }//status=0
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ChangePassWordAcitivity.this, "密码修改失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // HTTP and connection failures land here. The fields are left as typed so
                        // the user can press save again.
                        Toast.makeText(ChangePassWordAcitivity.this, "网络错误，密码修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
