/*
 * Edits the signed-in user's contact email on the layout shared with the nickname screen.
 * initPageView loads the stored user info, fills the input with its email and shows a count
 * against a limit of 50. The done button posts the edited value with request code 99 through
 * mResponseCallBack. On success the screen returns result 119 with the new value under "email" and
 * closes. The close image finishes without setting a result.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.JsonUtil;

public class MineIndiviductionEmailActivity extends BaseActivity {
	private ImageView emailImg;
	private Button emailButton;
	private EditText emailEd;
	private TextView emailText;
	private GetUserByIdResponse userinfo;
	private String email;

	/**
	 * Shared callback for the update request. onSuccess reacts only to code 99, the code
	 * snedEmailRequest sends with.
	 */
	ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {
		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {

			// Any successful body is parsed into userinfo and replaces the object loaded in
			// initPageView, before the request code is checked.
			userinfo = JsonUtil.fromJson(result, GetUserByIdResponse.class);
			switch (requestCode) {
			case 99:
				Intent intent = new Intent();
				intent.putExtra("email", email);
				// The result is set before onBackPressed so the caller receives 119 with the email
				// that was actually sent.
				setResult(119, intent);
				onBackPressed();
				dismissCircleProgressDialog();
				break;
			default:
				break;
			}

		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			// The progress dialog from the done click is closed here too, so the screen stays
			// usable after a failed save.
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};

	@Override
	protected int initPageLayoutID() {
		// The layout is reused, so initPageView overwrites the button and title texts.
		return R.layout.activity_minenickname;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		super.initPageView();
		// Stored user info must exist: the email and, later, the request id both come from
		// userinfo.data.
		userinfo = AppUtils.getUserInfo(this);
		email = userinfo.data.getEmail();
		emailImg = (ImageView) findViewById(R.id.it_said_Button1);
		emailButton = (Button) findViewById(R.id.saidBtn);
		emailButton.setText("完成");
		TextView textview = (TextView) findViewById(R.id.it_said_tv_1);
		textview.setText("联系邮箱");
		emailEd = (EditText) findViewById(R.id.it_said_input_box);
		if (!email.equals("")) {
			emailEd.setText(email);
		} else {
			emailEd.setText("");
		}
		// Puts the cursor after the prefilled text, for example position 12 for a 12-character
		// email, which also shows "12/50".
		emailEd.setSelection(email.length());
		emailText = (TextView) findViewById(R.id.it_said_prompt);
		emailText.setText(email.length() + "/50");
		// The watcher from EditTextChangeUtil is given the field, the counter view and the limit
		// 50.
		emailEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(
				MineIndiviductionEmailActivity.this, emailEd, emailText, 50));

		// Closing here sets no result, so the caller gets no 119 and no "email" extra.
		emailImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.it_said_Button1:
					finish();
					break;

				default:
					break;
				}

			}
		});
		emailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.saidBtn:
					// The dialog stays up until onSuccess handles code 99 or onFailure runs.
					showCircleProgressDialog();
					snedEmailRequest();
					break;

				default:
					break;
				}
			}
		});
	}

	private void snedEmailRequest() {

		// email is refreshed from the field so that onSuccess returns the submitted value, not the
		// value loaded at start.
		email = emailEd.getText().toString();
		RequestParams params = RequestParamBuilder.ChangeinstitutionInfo(
				userinfo.data.getId(), email, "email");
		NetRequestHelper.getInstance().sendHttpRequestWithPost(
				"http://www.service.example/gk/dc/updateInstitution", params, 99,
				mResponseCallBack);
	}

}
