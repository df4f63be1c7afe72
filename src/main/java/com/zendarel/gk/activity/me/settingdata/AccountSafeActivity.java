/*
 * Account and security screen: it shows the logged-in phone number with its middle digits hidden,
 * and opens ChangePassWordAcitivity from the change-password entry. The phone number is read from
 * the MyApplication singleton. The screen joins MyApplication's shared activity list in onCreate
 * and leaves it in onDestroy.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

/**
 * 账户 和 安全
 */
public class AccountSafeActivity extends Activity implements View.OnClickListener {
    ImageView mainMeReturnButton1;

    RelativeLayout meScanMeRLA;
    TextView mainMeSettingAccountSafePhoneNumber;

    TextView mainMeSettingAccountSafeChangePassword;
    private TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting_account_safe);
        MyApplication.getInstance().getActivites().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(AccountSafeActivity.this);
        super.onDestroy();
    }

    private void initView() {
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
        mainMeSettingAccountSafePhoneNumber = (TextView) findViewById(R.id.main_me_setting_account_safe_phone_number);
        tvPhone = (TextView) findViewById(R.id.Tv_phone);
        // 隐藏手机号中间位数
        if (MyApplication.getInstance().getLogintype() == 1) {
            // Keeps characters 0 to 2 and 9 to 10 with six asterisks between them, so
            // "13812345678" becomes "138******78". getPhone() must have at least 11 characters, or
            // substring throws. Both login types use the same format.
            tvPhone.setText(MyApplication.getInstance().getPhone().substring(0, 3) + "******"
                    + MyApplication.getInstance().getPhone().substring(9, 11));
        } else {
            tvPhone.setText(MyApplication.getInstance().getPhone().substring(0, 3) + "******"
                    + MyApplication.getInstance().getPhone().substring(9, 11));
        }
        mainMeSettingAccountSafeChangePassword = (TextView) findViewById(R.id.main_me_setting_account_safe_change_password);
        mainMeReturnButton1.setOnClickListener(this);
        mainMeSettingAccountSafeChangePassword.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.main_me_return_Button1:
                finish();
                break;
            case R.id.main_me_setting_account_safe_change_password:
                // This screen is not finished, so it stays in the back stack beneath the password
                // form.
                Intent i = new Intent(AccountSafeActivity.this, ChangePassWordAcitivity.class);
                startActivity(i);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
