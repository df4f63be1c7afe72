/*
 * Settings hub that binds eight views to one click handler, which closes the screen, opens a
 * sub-screen, or logs the user out. initView must run before initViewClick, since listeners are
 * attached to the fields it fills. Logging out starts the chat logout, signs off analytics,
 * overwrites a stored preference, then opens the registration screen and leaves this one.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.settingdata.SecertActivity;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.ImmediatelyRegisteredActivity;
import com.zendarel.gk.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity  implements View.OnClickListener{

	ImageView mainMeReturnButton1;//返回
	TextView mainMeSettingAccountSafe;//账户与安全
	TextView mainMeSettingInformation;//设置消息提示
	TextView mainMeSettingSecert;//隐私
	TextView tvAgreement;//协议

	TextView mainMeSettingFeedback;//反馈
	TextView mainMeSettingAboutMe;//关于我们
	Button mainMeSettingExitLoginStatus;//退出登录

 

	@Override
	protected int initPageLayoutID() {
		return R.layout.main_me_setting;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		super.initPageView();
	
		initView();
		initViewClick();
	}

	private void initView() {
		mainMeReturnButton1 = (ImageView)findViewById(R.id.main_me_return_Button1);
		mainMeSettingAccountSafe= (TextView)findViewById(R.id.main_me_setting_account_safe);
		mainMeSettingInformation= (TextView)findViewById(R.id.main_me_setting_information);
		mainMeSettingSecert= (TextView)findViewById(R.id.main_me_setting_secert);
		tvAgreement= (TextView)findViewById(R.id.Tv_agreement);
		mainMeSettingFeedback= (TextView)findViewById(R.id.main_me_setting_feedback);
		mainMeSettingAboutMe= (TextView)findViewById(R.id.main_me_setting_about_me);
		mainMeSettingExitLoginStatus= (Button)findViewById(R.id.main_me_setting_exit_login_status);
	}

	/**
	 * Every view uses this activity as its listener, so onClick's switch on view id is the single
	 * dispatch point. A view added to the layout needs both a field lookup and a case there.
	 */
	private void initViewClick(){

		mainMeReturnButton1.setOnClickListener(this);
		mainMeSettingAboutMe.setOnClickListener(this);
		mainMeSettingAccountSafe.setOnClickListener(this);
		mainMeSettingExitLoginStatus.setOnClickListener(this);
		mainMeSettingFeedback.setOnClickListener(this);
		mainMeSettingInformation.setOnClickListener(this);
		mainMeSettingSecert.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_me_return_Button1://返回按钮点击事件
				finish();
				break;
			case R.id.main_me_setting_account_safe:
				startActivity(new Intent(this,AccountSafeActivity.class));
				break;//账户与安全点击事件
			case R.id.main_me_setting_information://设置消息提示点击事件
				startActivity(new Intent(this,SetNoticeActivity.class));
				break;
			case R.id.main_me_setting_secert://隐私点击事件
				startActivity(new Intent(this, SecertActivity.class));
				break;
			case R.id.main_me_setting_feedback:
				startActivity(new Intent(this, FeedbackAcitivity.class));
				break;
			// WebAgreementActivity picks its title and page from this "type" extra; "xieyi"
			// selects the bundled agreement page.
			case R.id.Tv_agreement: {
				Intent intent=new Intent(this,WebAgreementActivity.class);
				intent.putExtra("type","xieyi");
				startActivity(intent);
				break;
			}
			case R.id.main_me_setting_about_me:
				startActivity(new Intent(this,AboutUsActivity.class));
				break;//关于我们点击事件
			case R.id.main_me_setting_exit_login_status: {//退出登录按钮点击事件
				// The chat logout is asynchronous and its callbacks only log. The steps below
				// therefore run without waiting for it and go ahead whether it succeeds or fails.
				EMChatManager.getInstance().logout(true, new EMCallBack() {

					@Override
					public void onSuccess() {
						logger.e("====== huanxin logout success");
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						logger.e("====== huanxin logout onError");
					}
				});
				MobclickAgent.onProfileSignOff();    // 友盟账号统计：注销登录
				PreferenceUtils.setPrefInt(this, "1", -1);
				// The registration screen is started before onBackPressed closes this one, so the
				// user lands on it rather than on the screen that opened settings.
				Intent intent = new Intent(SettingActivity.this,
						ImmediatelyRegisteredActivity.class);
				startActivity(intent);
				this.onBackPressed();
				break;
			}
			default:
				break;
		}

	}
}
