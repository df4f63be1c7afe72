/*
 * Collects one feedback message of up to 140 characters in a category chosen by the intent extra
 * type. initView sets the title and hint for that category and attaches the watcher from
 * EditTextChangeUtil that drives the counter label. The commit button runs submitFeedback, which
 * posts the text, the user's nickname and the displayed title, and closes the screen when the
 * server reports status 0.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFeedbackActivity extends BaseActivity implements View.OnClickListener {
	ImageView mainMeReturnButton1;
	TextView mainMeSettingOpposeAppCommit;
	EditText mainMeSettingOpposeAppEdit;
	TextView mainMeSettingOpposeAppTextCount;
	private TextView tvTitle;
	private int textLength = 0;
	/**
	 * On a message with what 1 it writes textLength against the limit into the counter label, for
	 * example 12/140; other messages are ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mainMeSettingOpposeAppTextCount.setText(textLength + "/140");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.main_me_setting_oppose_app;

	};

	@Override
	protected void initPageView() {
		super.initPageView();
		initView();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.Tv_title);
		mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
		mainMeSettingOpposeAppCommit = (TextView) findViewById(R.id.main_me_setting_oppose_app_commit);
		mainMeSettingOpposeAppEdit = (EditText) findViewById(R.id.main_me_setting_oppose_app_edit);
		mainMeSettingOpposeAppTextCount = (TextView) findViewById(R.id.main_me_setting_oppose_app_text_count);
		// The type extra must be present because equals is called on it; a value matching none of
		// the four leaves the layout's own title and hint.
		String type = getIntent().getStringExtra("type");
		if (type.equals("TU_CAO")) {
			tvTitle.setText(R.string.oppose);
			mainMeSettingOpposeAppEdit.setHint("请输入吐槽语言");
		} else if (type.equals("CHENG_XU")) {
			tvTitle.setText(R.string.oppose1);
			mainMeSettingOpposeAppEdit.setHint("请输入程序问题");
		} else if (type.equals("CHAN_PIN")) {
			tvTitle.setText(R.string.oppose3);
			mainMeSettingOpposeAppEdit.setHint("请输入产品问题");
		} else if (type.equals("JIE_MIAN")) {
			tvTitle.setText(R.string.oppose2);
			mainMeSettingOpposeAppEdit.setHint("请输入界面问题");
		}
		mainMeReturnButton1.setOnClickListener(this);
		mainMeSettingOpposeAppCommit.setOnClickListener(this);
		mainMeSettingOpposeAppEdit.setOnClickListener(this);
		mainMeSettingOpposeAppTextCount.setOnClickListener(this);
		// Passes the field, the counter label and the limit 140 to the shared watcher.
		mainMeSettingOpposeAppEdit.addTextChangedListener(
				EditTextChangeUtil.getTextWatcher(this, mainMeSettingOpposeAppEdit, mainMeSettingOpposeAppTextCount,
						140));
		mainMeSettingOpposeAppEdit.setCursorVisible(true);
		// Puts the cursor after any text already in the field.
		mainMeSettingOpposeAppEdit.setSelection(mainMeSettingOpposeAppEdit.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_me_return_Button1:
			finish();
			break;
		case R.id.main_me_setting_oppose_app_commit:
			submitFeedback();
			break;
		default:
			break;
		}
	}

	private void submitFeedback() {
		String content = mainMeSettingOpposeAppEdit.getText().toString();
		String name = AppUtils.getUserInfo(EditFeedbackActivity.this).data.nickname;
		// The category is sent as the displayed title text, not the type extra, so the string
		// resources decide what the server receives.
		String type = tvTitle.getText().toString();
		// The content counts as empty when Utils.isSpaceString returns an empty string; in that
		// case a toast asks for input and nothing is sent.
		if (Utils.isSpaceString(content).length() == 0) {
			ToastView.showShort(EditFeedbackActivity.this, 0, "请输入反馈内容");
		} else {
			requestGetFeedBack(content, name, type);
		}
	}

	private void requestGetFeedBack(String content, String name, String type) {
		RequestParams params = RequestParamBuilder.getFeedBack(content, name, type);
		// Uses request code 105; the reply is handled by mResponseCallBack.
		NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.service.example/gk/dc/feedback", params,
				105, mResponseCallBack);
	}

	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		@Override
		public void onSuccess(int requestCode, String result) {
			try {
				JSONObject object = new JSONObject(result);
				int isCallBack = object.getInt("status");
				if (isCallBack == 0) {
					Log.i("TAG", "反馈上传服务器成功" + object);
					ToastView.showCommentToast(EditFeedbackActivity.this, 0, "意见反馈成功");
					EditFeedbackActivity.this.finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				ToastView.showShort(EditFeedbackActivity.this, 0, "意见反馈失败");
			}
		}

		@Override
		public void onStart(int requestCode) {
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
