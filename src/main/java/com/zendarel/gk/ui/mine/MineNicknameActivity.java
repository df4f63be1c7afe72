/*
 * Edits the user's nickname with an 8-character counter. The current name and user id arrive as
 * intent extras. Click listeners are attached in onStart. The done button rejects an empty field,
 * otherwise it posts the new name with request code 8. Success returns result 111 with "NickName"
 * and closes, while the back image returns result 9. Every touch also goes through KeyBoardUtil
 * before normal dispatch.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.Utils;

public class MineNicknameActivity extends BaseActivity {

	private ImageView saidButton;
	private EditText saidInputEd;
	private Button saidBtn;
	private TextView saidPrompt;
	/**
	 * Stays null when the "NickName" extra is absent.
	 */
	private String NickName;
	private String dataEd;
	private String userid;
	MyLogger logger = MyLogger.getLogger("MineNicknameActivity");

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_minenickname;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		super.initPageView();
		intiView();
	}

	private void intiView() {
		if (getIntent().getStringExtra("NickName") != null) {
			NickName = getIntent().getStringExtra("NickName");
		}
		userid = getIntent().getStringExtra("userId");
		saidButton = (ImageView) findViewById(R.id.it_said_Button1);
		saidInputEd = (EditText) findViewById(R.id.it_said_input_box);
		saidPrompt = (TextView) findViewById(R.id.it_said_prompt);
		saidBtn = (Button) findViewById(R.id.saidBtn);

		// A blank name leaves the input and the counter as the layout defines them.
		if (Utils.isSpaceString(NickName).length() == 0) {

		} else {
			saidInputEd.setText(NickName);
			int nameSize = NickName.length();
			// For example a five-letter name shows "5/8".
			saidPrompt.setText(nameSize + "/8");
		}
		saidInputEd.setSelection(saidInputEd.getText().toString().length());

		saidInputEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(
				this, saidInputEd, saidPrompt, 8));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// setOnClickListener replaces any earlier listener, so running onStart again does not
		// stack handlers.
		addListener();
	}

	private void addListener() {
		saidButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.it_said_Button1:
					// Code 9 tells the caller the screen was left without saving, as distinct from
					// 111 on success.
					setResult(9);
					finish();
					break;

				default:
					break;
				}

			}
		});
		saidBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendCompleteRequest();
			}
		});
	}

	ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			case 8:
				Intent intent = new Intent();
				// dataEd holds the text captured in sendCompleteRequest when the request was sent.
				intent.putExtra("NickName", dataEd);
				setResult(111, intent);
				dismissCircleProgressDialog();
				onBackPressed();
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};

	// 完成按钮点击事件
	private void sendCompleteRequest() {
		dataEd = saidInputEd.getText().toString();
		// Only an exactly empty field is rejected, so a name made of spaces is still sent.
		if (dataEd.equals("")) {
			// A duration of 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(MineNicknameActivity.this, "请输入昵称", 0).show();
		} else {
			this.requestGetUserById();
		}
	}

	/************ 二级页：用户更新昵称 *************/
	private void requestGetUserById() {
		// The dialog is closed in onSuccess for code 8 or in onFailure.
		showCircleProgressDialog();

		RequestParams params = RequestParamBuilder.changeUserNickName(userid,
				dataEd);

		NetRequestHelper.getInstance().sendHttpRequestWithPost(
				"http://www.service.example/gk/dc/updateUser", params, 8, mResponseCallBack);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		// The instance is never used afterwards, so any effect of KeyBoardUtil comes from its
		// constructor, which receives the event, the input manager and the focused view.
		@SuppressWarnings("unused")
		KeyBoardUtil k = new KeyBoardUtil(ev, im, v);

		// The event still goes through normal dispatch after that.
		return super.dispatchTouchEvent(ev);
	}
}
