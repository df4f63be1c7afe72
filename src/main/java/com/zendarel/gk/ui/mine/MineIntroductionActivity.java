/*
 * Edits a profile introduction for either a personal account or an institution. initPageView reads
 * the login type and user id from preferences, then prefills the input from the
 * "Introductioncontents" extra with a 500-character counter. The save button posts to the user or
 * institution endpoint, chosen by login type, with request code 100 or 99. Either success path
 * closes the screen with result 110 and the text under "MineIntroductionAcitivity" only when the
 * JSON status is 0. Otherwise it shows a failure toast.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineIntroductionActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * These fields are filled by the generated ViewBinder, and intiView also assigns titleInputEd
	 * and digitalTv itself.
	 */
	@Bind(R.id.introductionImg)
	ImageView fanhuiImg;
	@Bind(R.id.title_input_project)
	EditText titleInputEd;
	@Bind(R.id.describe_type_saves)
	Button describeSaveBtn;
	@Bind(R.id.brief_introduction)
	TextView digitalTv;

	private String userId;
	/**
	 * The default -1 matches neither type branch in requestBriefIntroduction, so no request is
	 * sent for it.
	 */
	int LOGIN_TYPE = -1;

	ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			/******************** 三级页：机构修改资料(简介) ************************/
			case 99:
				dismissCircleProgressDialog();
				MyLogger.getLogger("IntroductionActivity").i(
						"InstitutionalUser" + result);
				try {
					JSONObject obj = new JSONObject(result);
					// getInt throws JSONException when "status" is absent or not numeric, which
					// leads to the catch and the same failure toast.
					int naginStatus = obj.getInt("status");
					if (naginStatus == 0) {
						// The text is read from the field when the response arrives, not captured
						// when the request is sent.
						String contents = "" + titleInputEd.getText().toString();
						Intent intent = new Intent();
						intent.putExtra("MineIntroductionAcitivity", contents);
						// The result is set before onBackPressed so the caller receives 110 with
						// the saved text.
						setResult(110, intent);
						onBackPressed();
					} else {
						Toast.makeText(MineIntroductionActivity.this, "保存失败",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MineIntroductionActivity.this, "保存失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			/******************** 三级页：个人修改资料 ************************/
			case 100:
				dismissCircleProgressDialog();
				MyLogger.getLogger("IntroductionActivity").i("User" + result);

				try {
					JSONObject obj = new JSONObject(result);
					int naginStatus = obj.getInt("status");
					if (naginStatus == 0) {
						String contents = "" + titleInputEd.getText().toString();
						Intent intent = new Intent();
						intent.putExtra("MineIntroductionAcitivity", contents);
						setResult(110, intent);
						onBackPressed();
					} else {
						Toast.makeText(MineIntroductionActivity.this, "保存失败",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MineIntroductionActivity.this, "保存失败",
							Toast.LENGTH_SHORT).show();
				}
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

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_introduction;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		super.initPageView();
		// The stored "personalLogin" value picks the branch later: 0 means a personal account and
		// 1 means an institution.
		LOGIN_TYPE = PreferenceUtils.getPrefInt(this,
				"personalLogin", -1);
		// When no user info is stored, userId stays null and is still passed as the id on save.
		if (PreferenceUtils.getPrefObject(this,
				"userinfo", GetUserByIdResponse.class) != null) {
			userId = PreferenceUtils.getPrefObject(this,
					"userinfo", GetUserByIdResponse.class).data.id;
		}
		intiView();
	}

	private void intiView() {

		findViewById(R.id.introductionImg).setOnClickListener(this);
		findViewById(R.id.describe_type_saves).setOnClickListener(this);

		titleInputEd = (EditText) findViewById(R.id.title_input_project);
		digitalTv = (TextView) findViewById(R.id.brief_introduction);
		titleInputEd.setCursorVisible(false);
		String contents = "";
		String WriteIntroduction = "";
		// A missing extra leaves contents as "", so the field is cleared and the counter shows
		// "0/500".
		if (getIntent().getStringExtra("Introductioncontents") != null) {
			contents = getIntent().getStringExtra("Introductioncontents")
					.trim();
		}
		if (!contents.equals("")) {
			titleInputEd.setText(getIntent().getStringExtra(
					"Introductioncontents").trim());
		} else {
			titleInputEd.setText(WriteIntroduction);
		}

		// The counter uses the trimmed length, for example "  hello " gives "5/500".
		digitalTv.setText(contents.length() + "/500");
		titleInputEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(
				this, titleInputEd, digitalTv, 500));
		titleInputEd.setCursorVisible(true);
		// Places the cursor at the end of the prefilled text.
		titleInputEd.setSelection(titleInputEd.getText().toString().length());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.introductionImg:
			onBackPressed();

			break;
		case R.id.describe_type_saves:

			// Uses the type and id read once in initPageView.
			requestBriefIntroduction(LOGIN_TYPE, userId);
			break;

		default:
			break;
		}

	}

	private void requestBriefIntroduction(int type,String ids) {
		showCircleProgressDialog();

		String contents = " ";

		// Relies on the watcher keeping the counter in sync. When it reads "0/500" the single
		// space is sent, otherwise the field text is sent as is.
		if (!digitalTv.getText().toString().equals("0/500")) {
			contents.trim();
			contents = titleInputEd.getText().toString();
		}

		// Type 0 sends key "userId" with code 100, and type 1 sends "institutionId" with code 99.
		if (type == 0) {
			/**
			 * 三级页：修改个人简介
			 */

			RequestParams params = RequestParamBuilder.sendIntroduction(
					"userId", ids, contents);
			NetRequestHelper.getInstance().sendHttpRequestWithPost(
					"http://www.service.example/gk/dc/updateUser", params, 100, mResponseCallBack);

		} else if (type == 1) {

			/**
			 * 三级页：修改机构资料(简介)
			 */

			RequestParams params = RequestParamBuilder.sendIntroduction(
					"institutionId", ids, contents);
			NetRequestHelper.getInstance().sendHttpRequestWithPost(
					"http://www.service.example/gk/dc/updateInstitution", params,
					99, mResponseCallBack);
			
		}

	}
}
