/*
 * Shows a notification-category settings screen whose title and mute switch depend on the
 * "username" intent extra: SYSTEM, WORKS, or any other value (including a missing extra) treated
 * as project notices. initView reads the one stored preference flag for that category and draws
 * the switch in its pulled state when the flag is true. onClick flips that same flag, redraws the
 * switch, stores it, and sets the shared chat sound-and-vibrate option to the opposite value.
 * Another control opens a popup whose confirm button closes the screen and calls
 * MessageTranslated's SEChenged.
 */
package com.zendarel.gk.ui.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.widget.NoticePicPopupWindow;

public class MessageSettingActivity extends BaseActivity {
	/**
	 * There is one flag per category, each persisted under a preference key of the same name; only
	 * the current category's flag is loaded, so the other two stay false.
	 */
	private boolean isCleared;
	private boolean isProject;
	private boolean isWork;
	private ImageView ivMessageNoCare;
	private NoticePicPopupWindow menuWindow;
	private TextView clearTv;
	/**
	 * It starts as "" so the equals checks below never run on null when the extra is missing; an
	 * empty name lands in the project branch.
	 */
	private String username = "";
	private TextView tvTitle;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_message_setting;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	/**
	 * initView must run first because it fills the fields and flags that the click handler later
	 * reads.
	 */
	@Override
	protected void initPageView() {
		initView();
		initEvent();
		initData();

	}

	private void initView() {

		clearTv = (TextView) findViewById(R.id.id_tv_clear);
		tvTitle = (TextView) findViewById(R.id.project_my_city);

		// Without the extra the title keeps its existing text, but the project flag is still read
		// below.
		if (getIntent().hasExtra("username")) {
			username = getIntent().getStringExtra("username");
			if (username.equals("SYSTEM")) {
				tvTitle.setText("G客通知");
			} else if (username.equals("WORKS")) {
				tvTitle.setText("作品通知");
			} else {
				tvTitle.setText("项目通知");
			}
		}
		if (username.equals("SYSTEM")) {
			isCleared = PreferenceUtils.getPrefBoolean(this, "isCleared", false);
		} else if (username.equals("WORKS")) {
			isWork = PreferenceUtils.getPrefBoolean(this, "isWork", false);
		} else {
			isProject = PreferenceUtils.getPrefBoolean(this, "isProject", false);
		}
		((Button) findViewById(R.id.city_type_cancel)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.ivBack)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.city_type_save)).setVisibility(View.GONE);

		ivMessageNoCare = (ImageView) findViewById(R.id.id_iv_isSet);

		// At most one flag can be true here, so this chain just acts on the loaded category; when
		// that flag is false the switch keeps whatever image it already has.
		if (isCleared) {


			GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch_pull, ivMessageNoCare);
		} else if (isProject) {

			GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch_pull, ivMessageNoCare);
		} else if(isWork){

			GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch_pull, ivMessageNoCare);
		}
	}


	private void initEvent() {

	}


	private void initData() {

	}
	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is dismissed before the switch, so it closes whichever button was pressed;
			// menuWindow is assigned before the popup is shown, so it is non-null here.
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.btn_take_photo:
					finish();
					MessageTranslated.getInstance().SEChenged();
					break;

				default:
					break;
			}
		}

	};
	/**
	 * This is the click entry for the switch, the clear text, the id_rl_tow row and the back
	 * arrow; any other id falls through with no effect.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.id_iv_isSet:

				// Only WORKS toggles the isWork flag; any other name but SYSTEM toggles isProject. Every branch
				// writes the same app-wide chat sound-and-vibrate option, so the last toggle made
				// in any category decides it.
				if (username.equals("SYSTEM")) {
					// Example: a first tap with isCleared false shows the pulled image, turns chat
					// sound and vibration off, and stores true; a second tap reverses all three.
					if (!isCleared) {
						GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch_pull, ivMessageNoCare);
						isCleared =true;
						MyApplication.getInstance().getChatOptions().setNotifyBySoundAndVibrate(false);
						PreferenceUtils.setPrefBoolean(this, "isCleared", true);
					} else {
						GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch, ivMessageNoCare);
						isCleared =false;
						MyApplication.getInstance().getChatOptions().setNotifyBySoundAndVibrate(true);
						PreferenceUtils.setPrefBoolean(this, "isCleared", false);
					}
				} else if(!username.equals("WORKS")) {
					if (!isProject) {
						GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch_pull, ivMessageNoCare);
						isProject =true;
						MyApplication.getInstance().getChatOptions().setNotifyBySoundAndVibrate(false);
						PreferenceUtils.setPrefBoolean(this, "isProject", true);
					} else {
						GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch, ivMessageNoCare);
						isProject =false;
						MyApplication.getInstance().getChatOptions().setNotifyBySoundAndVibrate(true);
						PreferenceUtils.setPrefBoolean(this, "isProject", false);
					}
				} else {
					if (!isWork) {

						GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch_pull, ivMessageNoCare);
						isWork =true;
						MyApplication.getInstance().getChatOptions().setNotifyBySoundAndVibrate(false);
						PreferenceUtils.setPrefBoolean(this, "isWork", true);
					} else {
						GlideUtil.load(MessageSettingActivity.this, R.drawable.g_guest_message_switch, ivMessageNoCare);
						MyApplication.getInstance().getChatOptions().setNotifyBySoundAndVibrate(true);
						isWork =false;
						PreferenceUtils.setPrefBoolean(this, "isWork", false);
					}
				}

				break;
			// Each tap builds a new popup and replaces the reference held in menuWindow.
			case R.id.id_tv_clear:
				//弹出窗
				menuWindow = new NoticePicPopupWindow(this, itemsOnClick);
				// 显示窗口
				menuWindow.showAtLocation(clearTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.id_rl_tow:
				finish();
				break;

			case R.id.ivBack:
				finish();
				break;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
