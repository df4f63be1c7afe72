/*
 * Shows the account safety screen with the signed-in user's phone number partly masked, and opens
 * ChangePassWordAcitivity from a change-password entry. initView reads the stored login type and
 * the cached user info, builds the mask, and registers this activity as the click listener for the
 * back and change-password views.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.PreferenceUtils;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {
	ImageView mainMeReturnButton1;
	TextView mainMeSettingAccountSafePhoneNumber;
	TextView mainMeSettingAccountSafeChangePassword;
	RelativeLayout meScanMeRLA;
	private TextView tvPhone;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.main_me_setting_account_safe;

	};

	@Override
	protected void initPageView() {
		super.initPageView();
		initView();
	}

	private void initView() {
		mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
		mainMeSettingAccountSafePhoneNumber = (TextView) findViewById(R.id.main_me_setting_account_safe_phone_number);
		tvPhone = (TextView) findViewById(R.id.Tv_phone);
		// personalLogin defaults to 0 when unset; both branches below build the same mask, so its
		// value does not change what is shown.
		int isLoginByPhone = PreferenceUtils.getPrefInt(this, "personalLogin", 0);
		if (isLoginByPhone == 1) {
			// Keeps the first three characters and those at indices 9 and 10, so the phone must
			// have at least 11 characters or substring throws; for 12345678901 the label reads
			// 123******01.
			String p1 = AppUtils.getUserInfo(this).data.phone.substring(0, 3);
			String p2 = AppUtils.getUserInfo(this).data.phone.substring(9, 11);
			tvPhone.setText(p1 + "******" + p2);
		}else {
			String p1 = AppUtils.getUserInfo(this).data.phone.substring(0, 3);
			String p2 = AppUtils.getUserInfo(this).data.phone.substring(9, 11);
			tvPhone.setText(p1 + "******" + p2);
		}
		mainMeSettingAccountSafeChangePassword = (TextView) findViewById(R.id.main_me_setting_account_safe_change_password);
		mainMeReturnButton1.setOnClickListener(this);
		mainMeSettingAccountSafeChangePassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back finishes this screen; the change-password entry starts the password screen on top
		// of it.
		switch (v.getId()) {
		case R.id.main_me_return_Button1:
			finish();
			break;
		case R.id.main_me_setting_account_safe_change_password:
			// 修改密码
			startActivity(new Intent(AccountSafeActivity.this, ChangePassWordAcitivity.class));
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
