/*
 * Collects an invite code during registration and checks it with the server before moving on to
 * the nickname screen. A clear icon beside the input follows the text and focus state. Pressing
 * next rejects an empty code on the spot; otherwise it sends a GET request tagged with request
 * code 9, which mResponseCallBack handles. A valid code stores two preference strings and opens
 * RegistNicknameActivity. Each rejection disables next, shows the error layout and posts message
 * 13, and handleMsg undoes that state.
 */
package com.zendarel.gk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetIsUseCodeResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistSecondActivity extends BaseActivity {

	private ImageView inviteCodeImg;

	private Button inviteCodeBtn;

	private EditText codeEt;

	private Button codeBtn;

	private Button registNext;

	private RelativeLayout errorInviteCodeLayout;

	private TextView errorInviteCodePromptTV;

	private ImageView codeImg;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_regist_second;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		// The lookups must run before initEvent, because every listener there reads these fields
		// and would hit null otherwise.
		inviteCodeImg = (ImageView) findViewById(R.id.return_a_invite_code);
		inviteCodeBtn = (Button) findViewById(R.id.agency_login_invite);
		codeEt = (EditText) findViewById(R.id.input_invite_code);
		codeBtn = (Button) findViewById(R.id.invite_code_btn);
		registNext = (Button) findViewById(R.id.inviteCode_next);
		errorInviteCodeLayout = (RelativeLayout) findViewById(R.id.error_inviteCode_layout);
		errorInviteCodePromptTV = (TextView) findViewById(R.id.error_inviteCode_prompt);
		codeImg = (ImageView) findViewById(R.id.code_img);

		initEvent();
	}

	private void initEvent() {
		codeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The icon appears whenever the text is non-empty, even without focus; only the
				// focus listener hides it on blur.
				if (s.length() != 0) {
					codeImg.setVisibility(View.VISIBLE);
				} else {
					codeImg.setVisibility(View.GONE);
				}
			}
		});

		codeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged with length 0, which hides the icon
				// again.
				codeEt.setText(null);
			}
		});

		codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus the icon is set from the current text; on losing focus it is
				// always hidden.
				if (hasFocus) {
					if (codeEt.getText().toString().length() != 0) {
						codeImg.setVisibility(View.VISIBLE);
					} else {
						codeImg.setVisibility(View.GONE);
					}
				} else {
					codeImg.setVisibility(View.GONE);
				}
			}
		});
	}

	public void onClick(View v) {
		// Each case is matched by view id, and ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.return_a_invite_code:
			finish();
			break;
		case R.id.agency_login_invite:
			Intent intent = new Intent(this, InstitutionApplyActivity.class);
			startActivity(intent);
			break;
		case R.id.invite_code_btn:
			Intent it = new Intent(this, InvitationCodeActivity.class);
			it.putExtra("gain", true);
			startActivity(it);
			break;
		case R.id.inviteCode_next:
			obtainActivity();
			break;
		}
	}

	private void obtainActivity() {
		String string_code = codeEt.getText().toString();
		// An empty result from Utils.isSpaceString counts as no code; for example, an input of ""
		// takes this branch and sends no request.
		if (Utils.isSpaceString(string_code).length() == 0) {
			// Next stays disabled until message 13 is handled, so it cannot be pressed again while
			// the prompt shows.
			registNext.setEnabled(false);
			errorInviteCodeLayout.setVisibility(View.VISIBLE);
			errorInviteCodePromptTV.setText("邀请码不能为空");
			errorInviteCodePromptTV.setVisibility(View.VISIBLE);
			// Only the empty-code path hides this button, and message 13 shows it again.
			inviteCodeBtn.setVisibility(View.GONE);
			sendEmptyMessageDelayed(13);
			return;
		}

		requestGetInviteCode(string_code);

	}

	private void requestGetInviteCode(String string_code) {
		RequestParams params = RequestParamBuilder.getInviteCodeParams(string_code);
		// Request code 9 is what routes the reply to case 9 in onSuccess; any other code is
		// ignored there.
		NetRequestHelper.getInstance().sendHttpRequestWithGet("https://www.app.example/gk/dc/isUseCode", params,
				9, mResponseCallBack);
	}

	ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			case 9:
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A reply without an integer "status" throws JSONException, so neither branch
					// below runs.
					int status = jsonObject.getInt("status");
					// Status 1 is rejected without further parsing; any other status is parsed in
					// full and still has to pass isSuccess.
					if (status == 1) {
						registNext.setEnabled(false);
						errorInviteCodeLayout.setVisibility(View.VISIBLE);
						errorInviteCodePromptTV.setText("此邀请码不存在");
						errorInviteCodePromptTV.setVisibility(View.VISIBLE);
						sendEmptyMessageDelayed(13);
					} else {
						LogUtils.i("拿到的邀请码===" + result);
						GetIsUseCodeResponse isUseCodeResponse = JsonUtil.fromJson(result,
								GetIsUseCodeResponse.class);
						if (isUseCodeResponse != null && isUseCodeResponse.isSuccess()) {
							// KEY_inviteCode is given the user id from the reply, not the code
							// typed in; the code itself goes to the next screen as the "code"
							// extra.
							PreferenceUtils.setPrefString(RegistSecondActivity.this, "KEY_inviteCode",
									isUseCodeResponse.data.getUserId());
							PreferenceUtils.setPrefString(RegistSecondActivity.this, "KEY_sysUserId",
									isUseCodeResponse.data.getSysUserId());
							Intent it = new Intent(RegistSecondActivity.this, RegistNicknameActivity.class);
							it.putExtra("code", isUseCodeResponse.data.getCode());
							it.putExtra("isFirsts", true);
							// This screen is not finished, so going back from the nickname screen
							// returns here.
							startActivity(it);
						} else {
							registNext.setEnabled(false);
							errorInviteCodeLayout.setVisibility(View.VISIBLE);
							errorInviteCodePromptTV.setText("此邀请码不存在");
							errorInviteCodePromptTV.setVisibility(View.VISIBLE);
							sendEmptyMessageDelayed(13);
						}

					}

				} catch (JSONException e) {
					// A parse failure only prints the trace: no prompt and no message 13, and next
					// stays enabled.
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			// Failure first runs the base class handlers for the error code, then shows the same
			// error UI as a rejected code.
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
			registNext.setEnabled(false);
			errorInviteCodeLayout.setVisibility(View.VISIBLE);
			errorInviteCodePromptTV.setText("网络异常");
			errorInviteCodePromptTV.setVisibility(View.VISIBLE);
			sendEmptyMessageDelayed(13);
		}
	};

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// hides the error prompt again and re-enables the next button
		case 13:
			// Restores the invite button too, which matters only after the empty-code path, the
			// one that hides it.
			registNext.setEnabled(true);
			errorInviteCodeLayout.setVisibility(View.GONE);
			inviteCodeBtn.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
