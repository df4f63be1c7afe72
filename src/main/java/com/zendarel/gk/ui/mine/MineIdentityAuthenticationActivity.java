/*
 * Shows a read-only identity card for the logged-in user, built from the GetUserByIdResponse saved
 * in preferences under "userinfo". initPageView loads that object, finds the views and reads the
 * "state" extra, then fills the card and wires the back image. The head image comes from the
 * server files path, and the "sex" extra picks a female or male default picture. Every touch first
 * goes through a keyboard helper and then to normal dispatch.
 */
package com.zendarel.gk.ui.mine;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.utils.PreferenceUtils;

/**
 * 身份认证
 */
public class MineIdentityAuthenticationActivity extends BaseActivity {

	/**
	 * Null when nothing is stored under "userinfo"; initViewRefresh then leaves all views
	 * unfilled.
	 */
	private GetUserByIdResponse userinfo;
	private ImageView ivBreak;
	private ImageView ivHead;
	private TextView tvNickname;
	private TextView tvNickname2;
	private TextView tvJob;
	private TextView tvJob2;
	private TextView tvName;
	private int state;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mine_identity_authentication;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		super.initPageView();
		userinfo = PreferenceUtils.getPrefObject(
				MineIdentityAuthenticationActivity.this, "userinfo",
				GetUserByIdResponse.class);
		ivBreak = (ImageView) findViewById(R.id.Iv_break);
		ivHead = (ImageView) findViewById(R.id.Iv_head);
		tvNickname = (TextView) findViewById(R.id.Tv_name);
		tvNickname2 = (TextView) findViewById(R.id.Tv_name2);
		tvJob = (TextView) findViewById(R.id.Tv_job);
		tvJob2 = (TextView) findViewById(R.id.Tv_job2);
		tvName = (TextView) findViewById(R.id.Tv_nameE);
		// Defaults to 0 when the extra is absent.
		state = getIntent().getIntExtra("state", 0);
		initViewRefresh();
		inivLienter();

	}

	/**
	 * 刷新个人信息
	 */
	private void initViewRefresh() {
		if (userinfo != null) {
			// Only the exact string "女" chooses the female default picture; any other value uses
			// the male one.
			if (getIntent().getStringExtra("sex").equals("女")) {
				if (state == 1) {
					// The image URL is the files path plus the stored head image name, and the
					// drawable is passed to GlideUtil.load along with it.
					GlideUtil.load(MineIdentityAuthenticationActivity.this,
							"http://www.appserver.example/gkfiles/" + userinfo.data.getHeadImage(),
							R.drawable.default_female_img_a, ivHead);
				} else {
					GlideUtil.load(MineIdentityAuthenticationActivity.this,
							"http://www.appserver.example/gkfiles/" + userinfo.data.getHeadImage(),
							R.drawable.default_female_img_a, ivHead);
				}

			} else {
				if (state == 1) {
					GlideUtil.load(MineIdentityAuthenticationActivity.this,
							"http://www.appserver.example/gkfiles/" + userinfo.data.getHeadImage(),
							R.drawable.default_male_img, ivHead);
				} else {
					GlideUtil.load(MineIdentityAuthenticationActivity.this,
							"http://www.appserver.example/gkfiles/" + userinfo.data.getHeadImage(),
							R.drawable.default_male_img, ivHead);
				}

			}
			// Nickname and job are each written to two views, and the real name to a third.
			tvNickname.setText(userinfo.data.getNickname());
			tvNickname2.setText(userinfo.data.getNickname());
			tvJob.setText(userinfo.data.getJob());
			tvJob2.setText(userinfo.data.getJob());
			tvName.setText(userinfo.data.getRealName());
		}

	}

	private void inivLienter() {
		ivBreak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE, so this returns the system
		// input method manager.
		InputMethodManager im = (InputMethodManager) getSystemService("input_method");
		/** 隐藏软键盘 **/
		View v = getCurrentFocus();
		// The helper gets the event, the manager and the focused view, which may be null; the
		// object itself is not kept. Calling super afterwards still delivers the touch to the
		// views.
		new KeyBoardUtil(ev, im, v);
		return super.dispatchTouchEvent(ev);
	}

}
