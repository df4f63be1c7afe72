/*
 * Lets the user change the password through three masked single-line fields for the old, new and
 * confirmed new password, each with a clear icon shown only while its field has focus and text.
 * Saving validates the input locally in onClick and compares the MD5Utils hash of the old entry
 * with the value saved under password. dialogSuccess then posts a reset request whose reply
 * arrives in mResponseCallBack. On success it writes -1 under key 1 and opens
 * ImmediatelyRegisteredActivity with isLogin true.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.ImmediatelyRegisteredActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.MD5Utils;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.widget.ToastView;

import org.json.JSONObject;

public class ChangePassWordAcitivity extends BaseActivity implements View.OnClickListener {
	ImageView mainMeReturnButton1;
	TextView mainMeSettingAccountSafeChangePasswordSave;
	EditText editText1;
	EditText editText2;
	EditText editText3;
	private ImageView currentImg;
	private ImageView newImg;
	private ImageView confirmImg;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.main_me_change_password;
	};

	@Override
	protected void initPageView() {
		super.initPageView();
		initView();
	}

	private void initView() {
		mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
		mainMeSettingAccountSafeChangePasswordSave = (TextView) findViewById(
				R.id.main_me_setting_account_safe_change_password_save);
		editText1 = (EditText) findViewById(R.id.edit_psd_1);
		editText2 = (EditText) findViewById(R.id.edit_psd_2);
		editText3 = (EditText) findViewById(R.id.edit_psd_3);
		mainMeReturnButton1.setOnClickListener(this);
		mainMeSettingAccountSafeChangePasswordSave.setOnClickListener(this);
		// setSingleLine installs its own transformation method, so the password transformation
		// must be applied after it or the text would be shown in clear.
		editText1.setSingleLine(true);
		editText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText2.setSingleLine(true);
		editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText3.setSingleLine(true);
		editText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
		currentImg = (ImageView) findViewById(R.id.current_img);
		newImg = (ImageView) findViewById(R.id.new_img);
		confirmImg = (ImageView) findViewById(R.id.confirm_img);

		// initEvent must run after the three icon views are bound just above, since its listeners
		// use them.
		initEvent();
	}

	/**
	 * Each field gets the same pattern: the text watcher shows its icon when the text is
	 * non-empty, the focus listener shows it only when the field is focused and non-empty, and
	 * tapping the icon empties the field.
	 */
	private void initEvent() {
		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					currentImg.setVisibility(View.VISIBLE);
				} else {
					currentImg.setVisibility(View.GONE);
				}
			}
		});
		currentImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting null empties the field; afterTextChanged then sees length 0 and hides
				// the icon again.
				editText1.setText(null);
			}
		});
		editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (editText1.getText().toString().length() != 0) {
						currentImg.setVisibility(View.VISIBLE);
					} else {
						currentImg.setVisibility(View.GONE);
					}
				} else {
					// Losing focus always hides the icon, so at most the focused field shows one.
					currentImg.setVisibility(View.GONE);
				}
			}
		});
		/**
		 * 这里是第二个输入框
		 */
		editText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					newImg.setVisibility(View.VISIBLE);
				} else {
					newImg.setVisibility(View.GONE);
				}
			}
		});
		newImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText2.setText(null);
			}
		});
		editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (editText2.getText().toString().length() != 0) {
						newImg.setVisibility(View.VISIBLE);
					} else {
						newImg.setVisibility(View.GONE);
					}
				} else {
					newImg.setVisibility(View.GONE);
				}
			}
		});
		/**
		 * 这里是第三个输入框
		 */
		editText3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					confirmImg.setVisibility(View.VISIBLE);
				} else {
					confirmImg.setVisibility(View.GONE);
				}
			}
		});
		confirmImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText3.setText(null);
			}
		});
		editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (editText3.getText().toString().length() != 0) {
						confirmImg.setVisibility(View.VISIBLE);
					} else {
						confirmImg.setVisibility(View.GONE);
					}
				} else {
					confirmImg.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_me_return_Button1:
			finish();
			break;
		// 修改密码
		case R.id.main_me_setting_account_safe_change_password_save:
			// Checks run in order and the first failure shows its toast and returns: an empty
			// field, then a new or confirm entry shorter than 6, then a mismatch, then a wrong old
			// password.
			if (TextUtils.isEmpty(editText1.getText().toString()) || TextUtils.isEmpty(editText2.getText().toString())
					|| TextUtils.isEmpty(editText3.getText().toString())) {
				ToastView.showShort(ChangePassWordAcitivity.this, 0, "某项密码不能为空");
				return;
			}
			// 新密码至少6位，否则提示
			if (editText2.getText().length() < 6 || editText3.getText().length() < 6) {
				ToastView.showShort(ChangePassWordAcitivity.this, 0, "密码过短，需大于6位，请重新输入");
				return;
			}
			if (!editText2.getText().toString().equals(editText3.getText().toString())) {
				ToastView.showShort(ChangePassWordAcitivity.this, 0, "两次新密码输入不一致，请重新输入");
				return;
			}
			// Hashes the typed old password and compares it with the string saved under password,
			// which falls back to 99 when nothing is stored.
			if (!getMD5String(editText1.getText().toString())
					.equals(PreferenceUtils.getPrefString(ChangePassWordAcitivity.this, "password", "99"))) {
				ToastView.showShort(ChangePassWordAcitivity.this, 0, "旧密码不正确，请确认重新输入");
				return;
			} else {
				// Sends the user's phone, the old password as typed rather than hashed, the new
				// password, and the stored personalLogin type, which defaults to 0.
				dialogSuccess(AppUtils.getUserInfo(this).data.phone, editText1.getText().toString(),
						editText2.getText().toString(),
						PreferenceUtils.getPrefInt(ChangePassWordAcitivity.this, "personalLogin", 0));
			}
			break;
		default:
			break;
		}
	}

	private void dialogSuccess(String phone, String oldPwd, String newPwd, int loginType) {
		RequestParams params = RequestParamBuilder.getResetPassword(phone, oldPwd, newPwd, loginType);
		// Posts the parameters with request code 109; the reply is handled by mResponseCallBack.
		NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.service.example/gk/dc/resetPassword", params,
				109, mResponseCallBack);

	}

	/**
	 * Reads status from the JSON reply, and 0 means success; any other status, a reply that fails
	 * to parse, or a network failure all show the same retry toast.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		@Override
		public void onSuccess(int requestCode, String result) {
			try {
				JSONObject jsonObject = new JSONObject(
						result);
				int isCallBack = jsonObject.getInt("status");
				if (isCallBack == 0) {
					ToastView.showCommentToast(ChangePassWordAcitivity.this, 0, "密码修改成功");
					// Writes -1 under key 1 before opening the next screen; finish then takes this
					// screen off the back stack.
					PreferenceUtils.setPrefInt(ChangePassWordAcitivity.this, "1", -1);
					Intent loginIntent=new Intent(ChangePassWordAcitivity.this,ImmediatelyRegisteredActivity.class);
					loginIntent.putExtra("isLogin", true);
					startActivity(loginIntent);
					finish();
				} else {
					ToastView.showShort(ChangePassWordAcitivity.this, 0, "密码修改失败，请稍后重试");
				}

			} catch (Exception e) {
				e.printStackTrace();
				ToastView.showShort(ChangePassWordAcitivity.this, 0, "密码修改失败，请稍后重试");
			}
		}

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			ToastView.showShort(ChangePassWordAcitivity.this, 0, "密码修改失败，请稍后重试");
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/* 密码md5加密 */
	private String getMD5String(String str) {
		// Returns null for null input instead of calling MD5Utils.compute.
		if (str != null)
			return MD5Utils.compute(str);
		else
			return null;
	}
}
