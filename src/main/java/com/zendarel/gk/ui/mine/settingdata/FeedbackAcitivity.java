/*
 * Shows a menu of feedback categories: each of four entries opens EditFeedbackActivity with its
 * own type extra, and the back button finishes. The strings CHENG_XU, JIE_MIAN, CHAN_PIN and
 * TU_CAO must match the values EditFeedbackActivity checks, or the editor keeps its layout
 * defaults.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;

public class FeedbackAcitivity extends BaseActivity implements View.OnClickListener {
	ImageView mainMeReturnButton1;
	TextView mainMeSettingOppose;
	private TextView tvProgramOppose;
	private TextView tvProductOppose;
	private TextView tvInterfaceOppose;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.main_me_setting_feedback;

	};

	@Override
	protected void initPageView() {
		super.initPageView();
		initView();
	}

	private void initView() {
		mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
		mainMeSettingOppose = (TextView) findViewById(R.id.main_me_setting_oppose);
		tvProgramOppose = (TextView) findViewById(R.id.main_me_setting_app_application_question);
		tvProductOppose = (TextView) findViewById(R.id.main_me_setting_app_question);
		tvInterfaceOppose = (TextView) findViewById(R.id.main_me_setting_app_view_question);
		// Each view handled in onClick registers this activity here; a case whose view is not
		// registered would never run.
		tvProgramOppose.setOnClickListener(this);
		tvProductOppose.setOnClickListener(this);
		tvInterfaceOppose.setOnClickListener(this);
		mainMeReturnButton1.setOnClickListener(this);
		mainMeSettingOppose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent variable serves every branch, and each case builds it afresh.
		Intent suggestIntent;
		switch (v.getId()) {
		case R.id.main_me_return_Button1:
			finish();
			break;
		// application_question maps to CHENG_XU, app_view_question to JIE_MIAN, app_question to
		// CHAN_PIN, and oppose to TU_CAO; the cases are ordered differently from the registrations
		// in initView.
		case R.id.main_me_setting_app_application_question:
			suggestIntent = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
			suggestIntent.putExtra("type", "CHENG_XU");
			startActivity(suggestIntent);
			break;
		case R.id.main_me_setting_app_view_question:
			suggestIntent = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
			suggestIntent.putExtra("type", "JIE_MIAN");
			startActivity(suggestIntent);
			break;
		case R.id.main_me_setting_app_question:
			suggestIntent = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
			suggestIntent.putExtra("type", "CHAN_PIN");
			startActivity(suggestIntent);
			break;
		case R.id.main_me_setting_oppose:
			suggestIntent = new Intent(FeedbackAcitivity.this, EditFeedbackActivity.class);
			suggestIntent.putExtra("type", "TU_CAO");
			startActivity(suggestIntent);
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
